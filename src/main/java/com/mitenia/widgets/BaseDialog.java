/*
 * Template for the app's popup dialogs: a subclass supplies a layout id, fills its views in
 * bindViews and attaches handlers in onShown, while a DialogStyle picks theme, gravity, width
 * margin and window animation. show() builds a new CustomDialog2 on every call, runs the steps in
 * a fixed order and returns the dialog so the caller can still dismiss it.
 */
package com.mitenia.widgets;

import android.app.Activity;
import android.view.Gravity;

import tm.zzt.app.R;

public abstract class BaseDialog {

	private DialogStyle style;
	
	
	/**
	 * Defaults put the dialog at the bottom with a margin of 20, the DialogAnimation style and
	 * CustomDialogTheme; an animation of -1 means none is set.
	 */
	public static class DialogStyle {
		private int gravity;
		private int margin;
		private int animation;
		private int theme;
	    
		public DialogStyle() {
			this.gravity = Gravity.BOTTOM;
			this.margin = 20;
			this.animation = R.style.DialogAnimation;
			this.theme = R.style.CustomDialogTheme;
		}
		
		public DialogStyle(int gravity, int margin, int animation, int theme) {
			this.gravity = gravity;
			this.margin = margin;
			this.animation = animation;
			this.theme = theme;
		}
		

		public int getMargin() {
			return margin;
		}

		public void setMargin(int margin) {
			this.margin = margin;
		}

		public int getGravity() {
			return gravity;
		}

		public void setGravity2(int gravity) {
			this.gravity = gravity;
		}

		public int getAnimation() {
			return animation;
		}

		public void setAnimation(int animation) {
			this.animation = animation;
		}

		public int getTheme() {
			return theme;
		}

		public void setTheme(int theme) {
			this.theme = theme;
		}
		
		
	}
	
	private Activity activity;
	
	public BaseDialog(Activity activity){
		this.style = new DialogStyle();
		this.activity = activity;
	}


	public BaseDialog(Activity activity, DialogStyle style){
		this.style = style;
		this.activity = activity;
	}


	protected Activity getActivity() {
		return activity;
	}


	public CustomDialog2 show(){
		CustomDialog2 dialog = new CustomDialog2(activity, style.getTheme());
		dialog.setContentView(getLayoutResId());
		
		dialog.setWidthMargin(style.getMargin());
		if(style.getAnimation() != -1)
			dialog.getWindow().setWindowAnimations(style.getAnimation());
		
		dialog.getWindow().setGravity(style.getGravity());
		// Back key and outside touches cannot close it, so closing depends on code that calls
		// dismiss.
		dialog.setDismissable(false);
		
		
		// Runs after setContentView so the views exist, and before show so they appear already
		// filled.
		bindViews(dialog);		
		
	    dialog.show();
	    onShown(dialog);
	    
	    return dialog;
	}
	
		
	protected abstract int getLayoutResId();
	
	protected abstract void onShown(CustomDialog2 dialog);
	
	protected abstract void bindViews(CustomDialog2 dialog);


}
