/*
 * Back-button handler for the order list. When the list was opened with form "payfor", it opens
 * MainActivity, fires GOTO_HOME_MODULE with the cart tab id and then closes; otherwise it only
 * closes.
 */
package app.main.order;

import android.view.View;

import com.mitenia.framework.IDLApplication;

import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;

class OrderListBackListener implements View.OnClickListener {
	final OrderListActivity activity;
	
	OrderListBackListener(OrderListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// form is checked for null first; any other value, including null, takes the plain finish
		// path.
		if(activity.form != null && activity.form.equals("payfor")){
			activity.gotoActivity(MainActivity.class);
			IDLApplication.getInstance().getEventCenter().onEvent("GOTO_HOME_MODULE", R.id.cartRadio);
			activity.finish();
		}else{
			activity.finish();
		}
	}

}
