/*
 * Finishes the held return-goods list activity whenever the view this listener is set on is
 * clicked.
 */
package tm.zzt.app.main.returngoods;

import android.view.View;

class BackClickListener implements View.OnClickListener{
	final ReturnGoodsListActivity listActivity;
	BackClickListener(ReturnGoodsListActivity listActivity){
		this.listActivity = listActivity;
	}
	@Override
	public void onClick(View v) {
		listActivity.finish();
	}

}
