/*
 * Dialog with chainable helpers for window size and cancel behaviour, used by BaseDialog.show()
 * once the content view is set.
 */
package com.mitenia.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager.LayoutParams;

import com.mitenia.util.DensityUtils;

public class CustomDialog2 extends Dialog {
	Context context;
	public CustomDialog2(Context context) {
	    super(context);
	    this.context = context;
	}

	public CustomDialog2(Context context, int theme) {
	    super(context, theme);
	    this.context = context;
	}
	
	/**
	 * Width is the display width minus the margin converted by DensityUtils.dip2px, height wraps
	 * content; e.g. 1080 wide with a converted margin of 60 gives 1020.
	 */
	public CustomDialog2 setWidthMargin(int margin){
		Point p = DensityUtils.getDisplaySize(getWindow().getWindowManager().getDefaultDisplay());
		int width = p.x - DensityUtils.dip2px(context, margin);
		getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);  
		return this;
	}
	
	
	public CustomDialog2 setSize(int width, int height){
		getWindow().setLayout(width, height);
		return this;
	}

	/**
	 * One flag drives both back-key cancel and touch-outside cancel.
	 */
	public CustomDialog2 setDismissable(boolean dismissable){
	    super.setCancelable(dismissable);
	    super.setCanceledOnTouchOutside(dismissable);
        return this;
	}
}
