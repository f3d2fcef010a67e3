/*
 * Redraws the apply screen's photo grid on the UI thread. Then, when the first argument's string
 * form is non-empty, it starts uploading the photo that argument names.
 */
package tm.zzt.app.main.returngoods;

class UpdatePhotoRunnable implements Runnable {

	final ReturnGoodsApplyActivity activity;

	final Object[] args;

	UpdatePhotoRunnable(ReturnGoodsApplyActivity activity, Object[] args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void run() {
		this.activity.refreshPhotoGrid();
		if (!"".equals(args[0].toString())) {
			this.activity.photoUploader.upload(args[0].toString());
		}
	}
}
