/*
 * Handler for OrderModifyActivity. On a message with arg1 0, it opens MineAddressListActivity for
 * a result, passing the message's MineAddress as the current address.
 */
package app.main.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import tm.zzt.app.domain.MineAddress;
import app.main.mine.MineAddressListActivity;

class OrderModifyAddressHandler extends Handler {
	final OrderModifyActivity activity;
	
	OrderModifyAddressHandler(OrderModifyActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages with any other arg1 are ignored; for arg1 0, msg.obj must be a MineAddress or
		// the cast fails.
		if (msg.arg1 == 0) {
			MineAddress node = (MineAddress) msg.obj;
			Bundle bundle = new Bundle();
			bundle.putString("order", "order");
			bundle.putSerializable("item_id", node);
			Intent intent = new Intent(activity, MineAddressListActivity.class);
			intent.putExtras(bundle);
			// The chosen address comes back through the activity's onActivityResult under request
			// code 100.
			activity.startActivityForResult(intent, 100);
		}
	}

}
