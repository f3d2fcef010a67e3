/*
 * Decodes, resamples and rescales bitmaps, builds a blurred drawable and a round text avatar,
 * starts a crop activity, and manages the bitmaps held by reused list-row ImageViews. The decode
 * helpers first read only the image bounds, derive a sample size from them, then decode again with
 * that size. The blur runs repeated sliding-window box passes that each write their output
 * transposed, so every pair of passes covers both axes and ends in the original layout.
 * bindImagePosition and recycleImage work with ImageLoadTask through two view tags: one holds the
 * row position, the other the pending load task.
 */
package com.mitenia.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.mitenia.util.DensityUtils;
import com.mitenia.util.FileCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import tm.zzt.app.R;

public class BitmapHelper {
	/**
	 * Sample size from width alone, rounded to nearest: width 1000 with reqWidth 300 gives
	 * round(3.33) = 3, and widths at or below reqWidth keep 1. options must already hold bounds
	 * from a bounds-only decode.
	 */
	private static int calcSampleSizeByWidth(BitmapFactory.Options options, int reqWidth) {
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (width > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}
		return inSampleSize;
	}
	/**
	 * Like calcSampleSizeByWidth but driven by the longer side: 1200x800 with reqSize 500 uses
	 * 1200 / 500 = 2.4, rounded to 2.
	 */
	private static int calcSampleSize(BitmapFactory.Options options, int reqSize) {
		final int width = options.outWidth;
		final int height = options.outHeight;
		int inSampleSize = 1;
		if (width > reqSize || height > reqSize) {
			if (width >= height) {
				inSampleSize = Math.round((float) width / (float) reqSize);
			} else {
				inSampleSize = Math.round((float) height / (float) reqSize);
			}
		}
		return inSampleSize;
	}
	
	@Deprecated
	public static Bitmap decodeSampledByWidth(String file, int reqSize) {
		Bitmap bitmap = null;
		if (reqSize > 0) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels; the
			// flag must be cleared before the second decode, or it returns no bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			options.inSampleSize = calcSampleSizeByWidth(options, reqSize);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(file, options);
		} else {
			bitmap = BitmapFactory.decodeFile(file);
		}
		return bitmap;
	}
	@Deprecated
	public static Bitmap decodeSampled(String file, int reqSize) {
		Bitmap bitmap = null;
		if (reqSize > 0) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			options.inSampleSize = calcSampleSize(options, reqSize);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(file, options);
		} else {
			bitmap = BitmapFactory.decodeFile(file);
		}
		return bitmap;
	}
	
	/**
	 * Keeps the aspect ratio and matches one target side only: a portrait bitmap is scaled so its
	 * width becomes newWidth, anything else so its height becomes newHeight. Example: 200x400 with
	 * newWidth 100 gives scale 0.5 and a 100x200 result, and newHeight is unused.
	 */
	public static Bitmap scaleToFit(Bitmap bm, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		int bmWidth = bm.getWidth();
		int bmHeight = bm.getHeight();
		float scale;
		if (bmWidth < bmHeight) {
			scale = newWidth / (float) bmWidth;
		} else {
			scale = newHeight / (float) bmHeight;
		}
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
	
	/**
	 * Returns null when the file is absent; a positive maxSide rescales the decoded bitmap so its
	 * longer side equals maxSide.
	 */
	public static Bitmap loadLocalBitmap(String filePath, int maxSide) {
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}else{
			if (maxSide > 0) {
				return scaleToMaxSide(FileCache.decodeBitmap(filePath), maxSide);
			}else{
				return FileCache.decodeBitmap(filePath);
			}
		}
	}
	/**
	 * Unlike decodeSampled, the sample size is floor(longer side / maxSide) rather than rounded,
	 * and a missing file yields null from the catch block. The stream is closed whenever it was
	 * opened.
	 */
	public static Bitmap decodeSampledFile(String filePath, int maxSide){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opt);
		opt.inJustDecodeBounds = false;
		// The cast truncates: 3000x2000 with maxSide 1000 gives 3, 2500x1000 gives 2, and any
		// longer side under 2 * maxSide falls to 1.
		int m = (int)(Math.max((float) opt.outWidth, (float) opt.outHeight)/maxSide);
		if(m>1){
			opt.inSampleSize = m;
		}else{
			opt.inSampleSize=1;
		}
		Bitmap bitmap;
		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(in, null, opt);
		} catch (FileNotFoundException e) {
			bitmap=null;
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	/**
	 * Scales uniformly so the longer side equals maxSide, enlarging as well as shrinking: 800x600
	 * with maxSide 400 gives scale 0.5 and 400x300.
	 */
	public static Bitmap scaleToMaxSide(Bitmap bm, int maxSide) {
		Matrix matrix = new Matrix();
		float scale = maxSide / (float) Math.max(bm.getWidth(), bm.getHeight());
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
	
	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public static void startCrop(Activity activity, Uri uri, int outputX, int outputY, int requestCode) {
		// The result arrives in the activity's onActivityResult under requestCode; the extras
		// request a square crop returned as data in the result intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("outputFormat", "JPEG"); // 返回格式
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}
	/*
    Blur approximated by repeated box blur passes, each pass writing its output transposed
    */

    public static Drawable toBlurDrawable(Bitmap sentBitmap) {

        // Only reads sentBitmap; the pixels are copied into two equally sized arrays that swap
        // roles each pass, and the result goes into a new ARGB_8888 bitmap.
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();

        int pix[] = new int[width * height];
        int pix2[] = new int[width * height];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        sentBitmap.getPixels(pix, 0, width, 0, 0, width, height);
        // The first pass reads width-long rows and writes them transposed into pix2; the second
        // reads pix2 as height-long rows and transposes back into pix. After each pair pix is
        // blurred along both axes in its original layout.
        for (int i = 0; i < blurIterations; i++) {
        	
            boxBlurPass(pix, pix2, width, height, blurRadiusH);
            boxBlurPass(pix2, pix, height, width, blurRadiusV);
        }

        // Same transpose-and-back order, so the result ends in pix, which setPixels reads.
        smoothPass(pix, pix2, width, height, blurRadiusH);
        smoothPass(pix2, pix, height, width, blurRadiusV);


        bitmap.setPixels(pix, 0, width, 0, 0, width, height);

        return new BitmapDrawable(null, bitmap);
    }

    /**
     * Shared by every blur call. boxBlurPass uses only the integer part of the radius and
     * smoothPass only the fractional part, so with 10 the box window is 21 pixels wide and the
     * smoothing weight is zero.
     */
    private static float blurRadiusH = 10;
    private static float blurRadiusV = 10;
    private static int blurIterations = 7;

    /**
     * Sliding-window box blur over rows of length width, writing pixel (x, y) to dest[x * height +
     * y]. Per pixel it adds the pixel entering on the right and subtracts the one leaving on the
     * left, so cost does not grow with the radius. Example r = 1: output at x = 0 averages src[0],
     * src[0], src[1]; before x = 1 it adds src[2] and drops src[0].
     */
    static void boxBlurPass(int[] src, int[] dest, int width, int height, float blurRadius) {
        int x, y, yi;

        int m = width - 1;
        int intRadius = (int) blurRadius;
        int div = intRadius + intRadius + 1;

        int sumA, sumB, sumG, sumR;

        int src_p, src_i;
        int dst_i, dst_zi;
        int dst_dv;
        // Lookup for sum / div: each channel sum is at most 255 * div, so every index fits; with r
        // = 10, div is 21 and the largest sum 5355 maps to 255.
        int divTable[] = new int[256 * div];
        for (int i = 0; i < 256 * div; i++) {
            divTable[i] = (i / div);
        }

        yi = 0;
        dst_i = 0;
        for (y = 0; y < height; y++) {
            sumA = 0;
            sumR = 0;
            sumG = 0;
            sumB = 0;
            // Primes the window for x = 0; clamping counts the first pixel r + 1 times, repeating
            // the row edge.
            for (int i = -intRadius; i <= intRadius; i++) {
                src_p = src[yi + clamp(i, 0, width - 1)];


                sumA += ((src_p >> 24) & 0xff);
                sumR += ((src_p & 0xff0000) >> 16);
                sumG += ((src_p & 0xff00) >> 8);
                sumB += (src_p & 0xff);
            }
            dst_zi = dst_i;
            for (x = 0; x < width; x++) {
                dst_dv = divTable[sumA];
                dest[dst_i] = dst_dv << 24 | (divTable[sumR] << 16) | (divTable[sumG] << 8)
                        | divTable[sumB];

                src_i = yi + clamp(x + intRadius + 1, 0, m);

                src_p = src[src_i];
                int src_p2 = src[yi + clamp(x - intRadius, 0, m)];

                sumA += ((src_p >> 24) & 0xff) - ((src_p2 >> 24) & 0xff);
                // Masked differences may be negative; they are exact multiples of the shift
                // amount, so the signed shift keeps the running sums exact.
                sumR += ((src_p & 0xff0000) - (src_p2 & 0xff0000)) >> 16;
                sumG += ((src_p & 0xff00) - (src_p2 & 0xff00)) >> 8;
                sumB += (src_p & 0xff) - (src_p2 & 0xff);
                // One output column later in the transposed layout is height entries further on.
                dst_i += height;
            }
            yi += width;
            dst_i = dst_zi + 1;
        }
    }
    
    /**
     * Three-tap smoothing that transposes like boxBlurPass: each inner pixel becomes ((left +
     * right) * f + centre) / (1 + 2f), where f is the fractional part of blurRadius. Example f =
     * 0.5, neighbours 100 and 200 around 150: (150 + 150) * 0.5 = 150. With f = 0 the pass only
     * copies transposed. The first and last pixel of each row are copied unchanged.
     */
    static void smoothPass(int[] src, int[] dest, int width, int height, float blurRadius) {
        float intRadius = blurRadius - (int) blurRadius;
        float gain = (1.0f + 2.0f * intRadius);
        float normalize = 1 / gain;

        int yi = 0;
        for (int y = 0; y < height; y++) {
        	
        	dest[y] = src[yi];
            int dst_i = y + height;
        	for (int x = 1; x < width - 1; x++) {
                int src_i = yi + x;
                int src_p1 = src[src_i - 1];
                int src_p2 = src[src_i];
                int src_p3 = src[src_i+1];

                // The inner cast truncates the weighted neighbour sum before the centre is added;
                // the outer cast truncates again after normalizing.
                int sumA = (int) (((int) ((((src_p1 >> 24) & 0xff) + ((src_p3 >> 24) & 0xff)) * intRadius) + ((src_p2 >> 24) & 0xff)) * normalize);
                int sumR = (int) (((int) ((((src_p1 >> 16) & 0xff) + ((src_p3 >> 16) & 0xff)) * intRadius) + ((src_p2 >> 16) & 0xff)) * normalize);
                int sumG = (int) (((int) ((((src_p1 >> 8) & 0xff) + ((src_p3 >> 8) & 0xff)) * intRadius) + ((src_p2 >> 8) & 0xff)) * normalize);
                int sumB = (int) (((int) (((src_p3 & 0xff) + (src_p1 & 0xff)) * intRadius) + (src_p2 & 0xff)) * normalize);
                
                dest[dst_i]= sumB | sumA << 24 | sumR << 16 | sumG << 8;
                dst_i += height;
            }
            dest[dst_i] = src[yi + width - 1];
            yi += width;
        }
        
    }
   



    /**
     * Lets boxBlurPass repeat the edge pixel for window positions outside the row.
     */
    static int clamp(int x, int min, int max) {
        return (x < min) ? min : (x > max) ? max : x;
    }

	
	/**
	 * Draws a circle of radius 25 dp in color on a transparent square twice that size, then the
	 * text in white, bold, centred horizontally on the circle's centre.
	 */
	public static  Drawable createTextAvatar(Context context, String text, int color){
		int iconDiameter = DensityUtils.dip2px(context, 25f);
		Bitmap bitmap = Bitmap.createBitmap(iconDiameter*2, iconDiameter*2, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		Paint textPaint =new Paint(
				Paint.FAKE_BOLD_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG
				);
		textPaint.setColor(color);
		textPaint.setAntiAlias(true);
		canvas.drawColor(Color.TRANSPARENT);
		canvas.drawCircle(iconDiameter, iconDiameter, iconDiameter, textPaint);
		textPaint.setTextSize(iconDiameter);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		// this line means baseLine
		int textOffsetY = (int) (fontMetrics.bottom - fontMetrics.top) / 4;
		canvas.drawText(text, iconDiameter, iconDiameter + textOffsetY, textPaint);
		Drawable drawable = new BitmapDrawable(null , bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
	
	/**
	 * A drawable that is not a BitmapDrawable is left as it is. The drawable is cleared after
	 * recycling so the view never draws a recycled bitmap.
	 */
	public static void recycleImage(ImageView view) {
		BitmapDrawable oldDrawable = view.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) view.getDrawable() : null;
		if (oldDrawable != null) {
			Bitmap oldBitmap = oldDrawable.getBitmap();
			if (oldBitmap != null && !oldBitmap.isRecycled()) {
				oldBitmap.recycle();
			}
			view.setImageDrawable(null);
		}
	}
	
	/**
	 * When the stored position is missing or differs, the old bitmap is recycled and any AsyncTask
	 * under the task tag is cancelled and cleared, so a load for the previous row does not reach
	 * onPostExecute; the same position leaves image and task alone. ImageLoadTask reads the
	 * position tag in its constructor, so binding first lets the task register and later check it.
	 */
	public static void bindImagePosition(ImageView imageView, int position) {
		Object tag = imageView.getTag(R.id.imageView_data_position);
		if (tag == null
				|| (!(tag instanceof Integer))
				|| (((Integer) tag).intValue() != position)) {
			recycleImage(imageView);
			Object task = imageView.getTag(R.id.imageView_data_task);
			if (task != null 
					&& task instanceof AsyncTask) {
				AsyncTask imageTask = (AsyncTask) task;
				if (!imageTask.isCancelled()) {
					imageTask.cancel(true);
				}
				imageView.setTag(R.id.imageView_data_task, null);
			}
		}
		imageView.setTag(R.id.imageView_data_position, position);
		
	}
}
