/*
 * Click handler that closes the given GoodsDescActivity, whichever view was clicked.
 */
package app.main.goods;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final GoodsDescActivity activity;

	FinishClickListener(GoodsDescActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.finish();
	}

}
