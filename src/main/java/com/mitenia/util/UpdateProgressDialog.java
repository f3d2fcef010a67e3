/*
 * Builds the download dialog entirely in code: a vertical white layout holding a title, a
 * horizontal progress bar with a maximum of 100, a percentage label and a stop button, set as the
 * dialog's content.
 */
package com.mitenia.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress of the update download, with a button that stops it through StopDownloadListener.
 * The back key does not close it.
 */
class UpdateProgressDialog extends Dialog {

	private final ProgressBar progressBar;
	private final TextView percentText;

	UpdateProgressDialog(Context context) {
		super(context);
		// The title feature has to be dropped before setContentView at the end, or Android rejects
		// the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);

		int padding = DensityUtils.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.setBackgroundColor(0xFFFFFFFF);

		TextView title = new TextView(context);
		title.setText("正在下载新版本");
		title.setTextColor(0xFF333333);
		title.setTextSize(16);
		layout.addView(title);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// A maximum of 100 lets the task's percentages go straight into the bar.
		progressBar.setMax(100);
		layout.addView(progressBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		percentText = new TextView(context);
		percentText.setGravity(Gravity.RIGHT);
		percentText.setTextColor(0xFF666666);
		percentText.setText("0%");
		layout.addView(percentText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Button stopButton = new Button(context);
		stopButton.setText("停止下载");
		stopButton.setOnClickListener(new StopDownloadListener(this));
		layout.addView(stopButton, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}

	/**
	 * percent runs from 0 to 100.
	 */
	void setProgress(int percent) {
		// For 37 the bar fills 37 of 100 steps and the label reads 37%; the label repeats the
		// number as given.
		progressBar.setProgress(percent);
		percentText.setText(percent + "%");
	}

	/**
	 * Public so that StopDownloadListener can call it before cancel().
	 */
	@Override
	public void onStop() {
		// Only widens access; the behaviour stays Dialog's own.
		super.onStop();
	}
}
