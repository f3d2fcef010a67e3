/*
 * Handles taps on the add-photo control of the return application screen: once five photos are
 * held it shows a limit toast, and otherwise it opens an image selector dialog over the activity.
 */
package tm.zzt.app.main.returngoods;

import android.view.View;

import com.mitenia.widgets.ImageSelectorDialog;

class AddPhotoClickListener implements View.OnClickListener{
	
	final ReturnGoodsApplyActivity activity;

	AddPhotoClickListener(ReturnGoodsApplyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(this.activity.photoPaths.size() >= 5){
			this.activity.showToastText("最多可上传五张图片");
		} else {
			ImageSelectorDialog dialog = new ImageSelectorDialog(this.activity);
			dialog.setListener(dialog.createFileSource());
			dialog.setTitle("选择图片...");
			dialog.show();
		}
	}

}
