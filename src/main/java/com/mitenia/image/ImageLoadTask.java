/*
 * Loads one image URL into an ImageView off the UI thread: the background step finds the URL's
 * cache file, downloads it when absent, decodes it (sampled when a size parameter is given) and,
 * if the blur flag is set, passes it through the cache's toGrayscale. The UI step shows the
 * bitmap, hides the loading view and unregisters the task. The constructors start the loading
 * animation and, when the view carries a position tag from BitmapHelper.bindImagePosition,
 * remember that position and store the task under the task tag so a rebind can cancel it.
 */
package com.mitenia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenia.util.FileCache;
import com.mitenia.framework.IDLApplication;

import java.io.File;

import tm.zzt.app.R;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	
	private ImageView imageView;
	private String url;
	private ImageView loadingView;
	private FileCache downloader;
	/**
	 * 标志参数，当该参数不为-1时进行绑定位置检查<br>
	 */
	private int tagPosition = -1;
	private int viewTagPosition;
	/**
	 * Used only when setFixedWidth was called with a positive value; read in onPostExecute, so it
	 * must be set before the task finishes.
	 */
	private int fixedWidth;
	private boolean fixedWidthSet;
	private boolean blurEnabled;

	public ImageLoadTask(String url, ImageView imageView, ImageView loadingView){
		this.imageView = imageView;
		this.url = url;
		downloader = new FileCache(IDLApplication.getInstance());
		this.loadingView = loadingView;
		showLoadingAndBindTask();

	}

    public ImageLoadTask(String url, ImageView imageView, ImageView loadingView, boolean blur) {
        this.imageView = imageView;
        this.url = url;
        downloader = new FileCache(IDLApplication.getInstance());
        this.loadingView = loadingView;
        this.blurEnabled = blur;
        showLoadingAndBindTask();
    }

	/**
	 * Touches views, so the constructors must run on the UI thread.
	 */
	private void showLoadingAndBindTask() {
		if (loadingView != null){
			loadingView.setBackgroundResource(R.drawable.load_animation);
			AnimationDrawable loadDrawable = (AnimationDrawable) loadingView.getBackground();
			loadDrawable.start();
		}
		Object tag = imageView.getTag(R.id.imageView_data_position);
		if (tag != null
				&& tag instanceof Integer) {
			tagPosition = (Integer) tag;
			imageView.setTag(R.id.imageView_data_task, this);
		}
	}
	

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadInBackground(params);
	}
	/**
	 * 设置加载图片宽度，默认按照图片原比例适应
	 * @param width
	 */
	public void setFixedWidth(int width) {
		this.fixedWidth = width;
		fixedWidthSet = true;
	}
	protected Bitmap loadInBackground(String... params) {
		Integer imageSize = null;
		// params[0] is ignored in favour of the constructor's url; an optional params[1] is parsed
		// as the maximum side for sampled decoding and throws NumberFormatException if it is not
		// numeric.
		if (params != null && params.length > 1) {
			imageSize = Integer.parseInt(params[1]);
		}
		Bitmap bitmap = loadBitmap(url, imageSize);
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		onBitmapLoaded(result);
	}
	
	protected void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            setBitmap(bitmap);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // Clears the tag only while it still points to this task, so a newer task registered on
        // the same view stays cancellable.
        if (imageView.getTag(R.id.imageView_data_task) == this) {
            imageView.setTag(R.id.imageView_data_task, null);
        }
		
	}

	
	private Bitmap loadBitmap(String url, Integer imageSize) {

		Bitmap bitmap = null;
		String filePath = downloader.getCacheFilePath(url);
		File file = new File(filePath);
		boolean fileComplete = true;
		// An existing cache file counts as complete; otherwise the download result decides whether
		// decoding is tried.
		if (!file.exists()) {
			fileComplete = downloader.downloadFile(url, filePath);
		} else {
			fileComplete = true;
		}
		if (url != null && fileComplete){
			if (imageSize != null) {
				bitmap = BitmapHelper.decodeSampledFile(file.getPath(), imageSize.intValue());
			}else{
				bitmap = FileCache.decodeBitmap(file.getPath());
			}


            if (blurEnabled) {
                Bitmap rawBitmap = bitmap;
                bitmap = downloader.toGrayscale(rawBitmap);
                // The input is recycled only when toGrayscale returned a different bitmap, so a
                // bitmap returned unchanged is not freed.
                if (rawBitmap != bitmap && !rawBitmap.isRecycled()) {
                    rawBitmap.recycle();
                }
            }

		}
		return bitmap;
	}
	private void setBitmap(Bitmap bitmap) {
		// A changed position tag means the view was rebound to another row during loading, so the
		// result is dropped.
		if (tagPosition != -1) {
			Object tag = imageView.getTag(R.id.imageView_data_position);
			if (tag != null && tag instanceof Integer) {
				if (tagPosition != ((Integer) tag).intValue()) {
					return;
				}
			}
		}
		recycleOldDrawable(bitmap);
        if (fixedWidth > 0 && fixedWidthSet) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Keeps the aspect ratio: fixedWidth 600 with a 300x200 bitmap gives 600 / 300 * 200 =
            // 400. Params are replaced only when they differ, avoiding a needless layout request.
            int heightInPixels = (int) ((float) fixedWidth / (float) bitmap.getWidth() * bitmap.getHeight());
            if (layoutParams.width != fixedWidth
                    || layoutParams.height != heightInPixels) {
                layoutParams.width = fixedWidth;
                layoutParams.height = heightInPixels;
                imageView.setLayoutParams(layoutParams);
            }
        }
		imageView.setImageBitmap(bitmap);
	}

	
	private void recycleOldDrawable(Bitmap newBitmap) {
		BitmapDrawable oldDrawable = imageView.getDrawable() instanceof BitmapDrawable
				? (BitmapDrawable) imageView.getDrawable() : null;
		if (oldDrawable != null) {
			Bitmap oldBitmap = oldDrawable.getBitmap();
			// Skips the bitmap about to be shown so it is not recycled under itself.
			if (oldBitmap != newBitmap && oldBitmap != null && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
			imageView.setImageDrawable(null);
		}
	}

}
