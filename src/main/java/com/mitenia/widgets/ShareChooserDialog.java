package com.mitenia.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import tm.zzt.app.R;

/**
 * Bottom sheet offering WeChat friends, WeChat moments, Sina Weibo or cancel. A choice closes the
 * sheet before the listener hears it; onDismiss follows every close.
 */
public class ShareChooserDialog extends BaseDialog {

	/** Type of the bitmap share; other types share a link. */
	private static final int TYPE_IMAGE = 1;

	private final int type;
	ShareChooserListener listener;

	public ShareChooserDialog(Activity activity, int type) {
		super(activity);
		this.type = type;
	}

	public void setShareChooserListener(ShareChooserListener listener) {
		this.listener = listener;
	}

	public CustomDialog2 showChooser() {
		return show();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.share_chooser_dialog;
	}

	@Override
	protected void bindViews(CustomDialog2 dialog) {
		((TextView) dialog.getWindow().findViewById(R.id.dialogTitle))
				.setText(type == TYPE_IMAGE ? "分享图片到" : "分享到");
		// The back key and a touch outside close the sheet like the cancel button.
		dialog.setDismissable(true);
	}

	@Override
	protected void onShown(final CustomDialog2 dialog) {
		View.OnClickListener choice = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener == null) {
					return;
				}
				int id = v.getId();
				if (id == R.id.shareWeixinBtn) {
					listener.onWeixinSelected();
				} else if (id == R.id.shareCircleBtn) {
					listener.onWeixinCircleSelected();
				} else if (id == R.id.shareSinaBtn) {
					listener.onSinaSelected();
				} else {
					listener.onCancel();
				}
			}
		};
		dialog.getWindow().findViewById(R.id.shareWeixinBtn).setOnClickListener(choice);
		dialog.getWindow().findViewById(R.id.shareCircleBtn).setOnClickListener(choice);
		dialog.getWindow().findViewById(R.id.shareSinaBtn).setOnClickListener(choice);
		dialog.getWindow().findViewById(R.id.cancelBtn).setOnClickListener(choice);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}

	public interface ShareChooserListener {
		public void onWeixinSelected();

		public void onWeixinCircleSelected();

		public void onSinaSelected();

		public void onCancel();

		public void onDismiss();
	}
}
