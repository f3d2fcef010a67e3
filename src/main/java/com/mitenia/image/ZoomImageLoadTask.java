/*
 * Loads one URL's image into a ZoomImageView in the background: the cache file is downloaded when
 * absent and decoded at full size, then on the UI thread the bitmap is handed to the view, which
 * recycles its previous one, and the loading view is hidden. Unlike ImageLoadTask there is no
 * sampling, position check or task tag.
 */
package com.mitenia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.mitenia.util.FileCache;
import com.mitenia.framework.IDLApplication;

import java.io.File;

import tm.zzt.app.R;

public class ZoomImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	private ZoomImageView zoomView;
	private int index;
	private String url;
	private ImageView loadingView;
	private FileCache downloader;

	/**
	 * loadingView must be non-null because its animation is started here directly, and the
	 * constructor must run on the UI thread since it touches the view.
	 */
	public ZoomImageLoadTask(String url, ZoomImageView zoomView, ImageView loadingView) {
		this.zoomView = zoomView;
		this.url = url;
		downloader = new FileCache(IDLApplication.getInstance());
        this.loadingView = loadingView;
        this.loadingView.setBackgroundResource(R.drawable.load_animation);
        AnimationDrawable loadDrawable = (AnimationDrawable) this.loadingView.getBackground();
		loadDrawable.start();
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadInBackground(params);
	}

	protected Bitmap loadInBackground(String... params) {
		Bitmap bitmap = loadBitmap(url);
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		onBitmapLoaded(result);
	}

	protected void onBitmapLoaded(Bitmap bitmap) {
        if (bitmap != null) {
            showInZoomView(bitmap);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
	}

	private Bitmap loadBitmap(String url) {

		Bitmap bitmap = null;
		String filePath = downloader.getCacheFilePath(url);
		File file = new File(filePath);
		boolean fileComplete = true;
		if (!file.exists()) {
			fileComplete = downloader.downloadFile(url, filePath);
		} else {
			fileComplete = true;
		}
		// A null url or failed download leaves the result null, so onBitmapLoaded only hides the
		// loading view.
		if (url != null && fileComplete) {
			bitmap = FileCache.decodeBitmap(file.getPath());

		}
		return bitmap;
	}

	private void showInZoomView(Bitmap bitmap) {
        zoomView.setImageBitmap(bitmap);
    }

}
