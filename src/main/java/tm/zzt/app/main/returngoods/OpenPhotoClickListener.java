package tm.zzt.app.main.returngoods;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.main.goods.GoodsPhotoActivity;

/**
 * Opens the full-screen photo viewer for a return's pictures, starting at the picture that was
 * tapped.
 */
class OpenPhotoClickListener implements View.OnClickListener {

	final ReturnGoodsDetailActivity activity;

	final List photos;

	final int position;

	OpenPhotoClickListener(ReturnGoodsDetailActivity activity, List photos,
			int position) {
		this.activity = activity;
		this.photos = photos;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Copies the raw list into an ArrayList of strings because Bundle.putStringArrayList needs
		// one; the detail screen passes its List<String> of picture URLs.
		ArrayList<String> photos = new ArrayList<String>();
		photos.addAll(this.photos);
		Bundle b = new Bundle();
		b.putStringArrayList("photos", photos);
		b.putInt("position", position);
		this.activity.gotoActivity(GoodsPhotoActivity.class, b);
	}
}
