package com.mitenia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitenia.util.ViewHelper;

/**
 * TextView whose text is an icon glyph. ViewHelper gives it the icon typeface when the app ships
 * one; otherwise the glyph text shows in the default typeface.
 */
public class IconTextView extends TextView {

	public IconTextView(Context context) {
		super(context);
		ViewHelper.getInstance().setupView(this, context);
	}

	public IconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewHelper.getInstance().setupView(this, context);
	}

	public IconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewHelper.getInstance().setupView(this, context);
	}
}
