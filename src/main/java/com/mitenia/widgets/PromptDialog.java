/*
 * Centered, unanimated dialog with an optional title, one text input and optional confirm and
 * cancel buttons, configured through chained setters before show(). bindViews applies the stored
 * strings and length limit to the inflated views, and onShown attaches the cancel and confirm
 * click handlers, which dismiss and report to the PromptListener.
 */
package com.mitenia.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tm.zzt.app.R;

public class PromptDialog extends BaseDialog {

	private String title;
	private String hint;
	private String text;
	private String confirmText;
	private String cancelText;
	/**
	 * Zero, the default, or less means no limit is applied.
	 */
	private int maxLength;
	
	/**
	 * Read by the click handler classes at click time; null means clicks only dismiss.
	 */
	PromptListener listener;
	
	public PromptDialog(Activity activity) {
		super(activity,
				new DialogStyle(
						Gravity.CENTER,
						20,
						-1,
						R.style.CustomDialogTheme
						)
				);
	}

	public PromptDialog setListener(PromptListener listener){
		this.listener = listener;
		return this;
	}
	
	public PromptDialog setTitle(String title){
		this.title = title;
		return this;
	}
	
	public PromptDialog setHint(String hint){
		this.hint = hint;
		return this;
	}
	
	public PromptDialog setText(String text){
		this.text = text;
		return this;
	}
	
	
	public PromptDialog setMaxLength(int length){
		this.maxLength=length;
		return this;
	}
	
	public PromptDialog setConfirmText(String confirmText){
		this.confirmText = confirmText;
		return this;
	}

	public PromptDialog setCancelText(String cancelText){
		this.cancelText = cancelText;
		return this;
	}
	
	
	@Override
	protected int getLayoutResId() {		
		return R.layout.prompt_dialog;
	}

	/**
	 * Set in bindViews on each show(); null before the first one.
	 */
	TextView inputView;
	
	@Override
	protected void onShown(CustomDialog2 dialog) {
	    setClickListeners(dialog);			
	}

	@Override
	protected void bindViews(CustomDialog2 dialog) {
		TextView titleView = (TextView)dialog.getWindow().findViewById(R.id.dialogTitle);
		if(title != null){
			titleView.setText(title);
		}else{
            titleView.setVisibility(View.GONE);
		}

		inputView = (TextView)dialog.getWindow().findViewById(R.id.inputText);
		// A null hint or text leaves the layout's own values.
		if(hint != null){
			inputView.setHint(hint);
		}

		if(text != null){
			inputView.setText(text);
		}	
		
		// setFilters replaces any filters the input had, so e.g. setMaxLength(6) stops input after
		// six characters.
		if(maxLength>0){
		    InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			inputView.setFilters(FilterArray);
		}
			
		Button confirmBtn = (Button)dialog.getWindow().findViewById(R.id.confirmBtn);
		// A button with no text is hidden, though its handler is still attached in
		// setClickListeners.
		if(confirmText != null){
			confirmBtn.setText(confirmText);
		}else{
            confirmBtn.setVisibility(View.GONE);
		}
		
		Button cancelBtn = (Button)dialog.getWindow().findViewById(R.id.cancelBtn);
		if(cancelText != null){
			cancelBtn.setText(cancelText);
		}else{
			cancelBtn.setVisibility(View.GONE);
		}
	}


	void  setClickListeners(CustomDialog2 dialog) {
	    dialog.getWindow().findViewById(R.id.cancelBtn).setOnClickListener(new PromptCancelClickListener(this, dialog));
	    dialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new PromptConfirmClickListener(this, dialog));
	}
	
	public interface PromptListener {
		public void onConfirm(String text, Dialog dialog);
		public void onCancel();
	}
	
	

	
}
