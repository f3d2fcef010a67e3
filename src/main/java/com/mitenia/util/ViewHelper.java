package com.mitenia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.mitenia.widgets.IconTextView;

/**
 * Prepares freshly inflated views: every IconTextView in the tree gets the icon typeface from
 * assets/fonts/iconfont.ttf. The typeface is loaded once; without the file the views keep the
 * default typeface.
 */
public class ViewHelper {

	private static final String ICON_FONT = "fonts/iconfont.ttf";

	private static ViewHelper instance;

	private Typeface iconTypeface;
	private boolean iconTypefaceLoaded;

	private ViewHelper() {
	}

	public static synchronized ViewHelper getInstance() {
		if (instance == null) {
			instance = new ViewHelper();
		}
		return instance;
	}

	public void setupView(View view, Context context) {
		if (view instanceof IconTextView) {
			Typeface typeface = getIconTypeface(context);
			if (typeface != null) {
				((IconTextView) view).setTypeface(typeface);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setupView(group.getChildAt(i), context);
			}
		}
	}

	private synchronized Typeface getIconTypeface(Context context) {
		if (!iconTypefaceLoaded) {
			iconTypefaceLoaded = true;
			try {
				iconTypeface = Typeface.createFromAsset(context.getAssets(), ICON_FONT);
			} catch (RuntimeException e) {
				LogUtil.debug("no icon font: " + e.getMessage());
			}
		}
		return iconTypeface;
	}
}
