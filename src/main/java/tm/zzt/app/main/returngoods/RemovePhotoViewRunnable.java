/*
 * Hides the upload progress image keyed by the first argument's string form and drops it from the
 * activity's map. It does nothing when the map is null or empty.
 */
package tm.zzt.app.main.returngoods;

import android.view.View;
import android.widget.ImageView;

class RemovePhotoViewRunnable implements Runnable {

	final ReturnGoodsApplyActivity activity;

	final Object[] args;

	RemovePhotoViewRunnable(ReturnGoodsApplyActivity activity, Object[] args) {
		this.activity = activity;
		this.args = args;
	}

	@Override
	public void run() {
		if (this.activity.uploadProgressViews != null
				&& this.activity.uploadProgressViews.size() > 0) {
			ImageView v = (ImageView) this.activity.uploadProgressViews.get(args[0]
							.toString());
			v.setVisibility(View.GONE);
			this.activity.uploadProgressViews.remove(args[0].toString());
		}
	}
}
