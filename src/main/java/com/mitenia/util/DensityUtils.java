package com.mitenia.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Converts between dp and pixels with the screen density, and reads the screen size. dip2px,
 * dipToPx, dp2px and dpToPx are one conversion under the names the callers use.
 */
public class DensityUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int pxToDp(Context context, int px) {
		return (int) (px / getDisplayMetrics(context).density + 0.5f);
	}

	@SuppressWarnings("deprecation")
	public static Point getDisplaySize(Display display) {
		Point size = new Point();
		display.getSize(size);
		return size;
	}
}
