/*
 * Builds and shows a non-resizable loading dialog: a message next to an image whose frame
 * animation is started before the dialog appears. showDefaultLoading fills in the message from the
 * alert_loading_msg string resource. The returned Dialog is already showing, so the caller must
 * keep it to dismiss it later.
 */
package com.mitenia.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import tm.zzt.app.R;

public class LoadingDialogs {
	private static ImageView[] animationViews;

	public static Dialog showDefaultLoading(Context context, boolean cancelable) {
		return showLoadingDialog(context, context.getString(R.string.alert_loading_msg), cancelable);
	}

	public static Dialog showLoadingDialog(final Context context, final String text, final boolean cancelable) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent, the layout_ attributes on the layout's root element are not applied;
		// the view only gets its size from setContentView.
		final View v = inflater.inflate(R.layout.loading_dialog, null);
		TextView tipTextView = (TextView) v.findViewById(R.id.msg);
		tipTextView.setText(text);
		ImageView loadingAnimImage = (ImageView) v.findViewById(R.id.loading);
		// The load_animation drawable must be an animation list: getBackground is cast to
		// AnimationDrawable on the next line, and any other drawable type throws
		// ClassCastException.
		loadingAnimImage.setBackgroundResource(R.drawable.load_animation);
		AnimationDrawable loadingAnim = (AnimationDrawable) loadingAnimImage.getBackground();
		loadingAnim.start();
		final Dialog dialog = new Dialog(context, R.style.LoadingDialogTheme);
		 // One flag controls both the back key and touches outside the dialog. When it is false,
		 // only code can close the dialog.
		 dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		dialog.setContentView(v);
		dialog.show();
		return dialog;
	}

	// The animation is built but never applied to the view.
	@SuppressLint("NewApi")
	private static void prepareFadeIn(ViewGroup dialogView) {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1);
		alphaAnimation.setDuration(1000);
	}

}
