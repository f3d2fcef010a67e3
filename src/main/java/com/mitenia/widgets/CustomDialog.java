package com.mitenia.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitenia.util.StringUtils;

import tm.zzt.app.R;

/**
 * Centered message dialog with a title, a confirm button and an optional cancel button. Setters
 * return this, so they can be chained before show(). Both buttons dismiss the dialog before the
 * listener hears onConfirm or onCancel.
 */
public class CustomDialog extends BaseDialog {

	private static final String DEFAULT_TITLE = "提示";
	private static final String DEFAULT_CONFIRM_TEXT = "确定";
	private static final String DEFAULT_CANCEL_TEXT = "取消";

	private String title = DEFAULT_TITLE;
	private String message;
	private int messageGravity = Gravity.CENTER;
	private String confirmText = DEFAULT_CONFIRM_TEXT;
	private String cancelText = DEFAULT_CANCEL_TEXT;
	private boolean cancelVisible = true;
	/**
	 * When set, the back key and a touch outside close the dialog too, and a close mark is shown.
	 */
	private boolean autoDismiss = false;

	DialogListener listener;

	public CustomDialog(Activity activity) {
		super(activity,
				new DialogStyle(
						Gravity.CENTER,
						20,
						-1,
						R.style.CustomDialogTheme
						)
				);
	}

	public CustomDialog(Activity activity, boolean cancelVisible, boolean autoDismiss) {
		this(activity);
		this.cancelVisible = cancelVisible;
		this.autoDismiss = autoDismiss;
	}

	/**
	 * A null title hides the title view.
	 */
	public CustomDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * gravity is the message's text gravity: 1 centers it horizontally, 0 keeps it at the start.
	 */
	public CustomDialog setMessage(String message, int gravity) {
		this.message = message;
		this.messageGravity = gravity;
		return this;
	}

	/**
	 * Message with its gravity; type "1" makes a notice that has the confirm button only.
	 */
	public CustomDialog setContent(String content, int gravity, String type) {
		setMessage(content, gravity);
		if ("1".equals(type)) {
			cancelVisible = false;
		}
		return this;
	}

	/**
	 * An empty text shows the default word.
	 */
	public CustomDialog setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		return this;
	}

	/**
	 * A null text hides the cancel button; an empty one shows the default word.
	 */
	public CustomDialog setCancelText(String cancelText) {
		this.cancelText = cancelText;
		return this;
	}

	public CustomDialog setPositiveButton(String text) {
		return setConfirmText(text);
	}

	public CustomDialog setNegativeButton(String text) {
		return setCancelText(text);
	}

	public CustomDialog setCancelVisible(boolean cancelVisible) {
		this.cancelVisible = cancelVisible;
		return this;
	}

	public CustomDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	public CustomDialog setListener(DialogListener listener) {
		this.listener = listener;
		return this;
	}

	public CustomDialog setDialogListener(DialogListener listener) {
		return setListener(listener);
	}

	public CustomDialog setOnDialogClickListener(DialogListener listener) {
		return setListener(listener);
	}

	public CustomDialog2 showDialog() {
		return show();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.custom_dialog;
	}

	@Override
	protected void bindViews(CustomDialog2 dialog) {
		TextView titleView = (TextView) dialog.getWindow().findViewById(R.id.dialogTitle);
		if (title != null) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		TextView messageView = (TextView) dialog.getWindow().findViewById(R.id.dialogMessage);
		if (message != null) {
			messageView.setText(message);
			messageView.setGravity(messageGravity);
		} else {
			messageView.setVisibility(View.GONE);
		}

		Button confirmBtn = (Button) dialog.getWindow().findViewById(R.id.confirmBtn);
		confirmBtn.setText(StringUtils.isEmpty(confirmText) ? DEFAULT_CONFIRM_TEXT : confirmText);

		Button cancelBtn = (Button) dialog.getWindow().findViewById(R.id.cancelBtn);
		if (cancelVisible && cancelText != null) {
			cancelBtn.setText(cancelText.length() == 0 ? DEFAULT_CANCEL_TEXT : cancelText);
		} else {
			cancelBtn.setVisibility(View.GONE);
		}

		dialog.getWindow().findViewById(R.id.closeBtn).setVisibility(autoDismiss ? View.VISIBLE : View.GONE);
		// BaseDialog made it not dismissable; only autoDismiss opens the back key and outside.
		dialog.setDismissable(autoDismiss);
	}

	@Override
	protected void onShown(CustomDialog2 dialog) {
		dialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new ActionClickListener(this, dialog));
		dialog.getWindow().findViewById(R.id.cancelBtn).setOnClickListener(new CancelClickListener(this, dialog));
		dialog.getWindow().findViewById(R.id.closeBtn).setOnClickListener(new DismissClickListener(this, dialog));
	}

	public interface DialogListener {
		public void onConfirm();

		public void onCancel();
	}
}
