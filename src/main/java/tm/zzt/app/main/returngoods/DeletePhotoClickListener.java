/*
 * Removes the photo at a fixed grid position from the apply screen and then redraws the grid.
 */
package tm.zzt.app.main.returngoods;

import android.view.View;

class DeletePhotoClickListener implements View.OnClickListener {

	final ReturnGoodsApplyActivity activity;

	final int position;

	DeletePhotoClickListener(ReturnGoodsApplyActivity returnGoodsApplyActivity,
			int position) {
		this.activity = returnGoodsApplyActivity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The path is read before the removal from photoPaths below, because removing it first
		// would shift later entries and drop the wrong uploaded URL.
		this.activity.photoUploader.getUploadedUrls().remove(
				this.activity.photoPaths.get(position));
		this.activity.photoPaths.remove(position);
		this.activity.refreshPhotoGrid();
	}
}
