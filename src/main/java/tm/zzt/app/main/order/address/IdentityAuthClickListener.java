/*
 * Opens the identity screen for the selected address, passing it as JSON with a flag, a title and
 * the source "order".
 */
package tm.zzt.app.main.order.address;

import android.os.Bundle;
import android.view.View;

import com.mitenia.util.JsonUtil;

import app.main.mine.MineAddressAddAuthenticationActivity;

class IdentityAuthClickListener implements View.OnClickListener {
	final OrderAddressSelector owner;
	IdentityAuthClickListener(OrderAddressSelector owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();

		bundle.putString("address", JsonUtil.toJson(owner.selectedAddress));
		// No person id means no identity is on file, so flag 0 and an add title; otherwise flag 1
		// and an edit title.
		if (owner.selectedAddress.getPersonId() == null) {
			bundle.putString("flag", "0");
			bundle.putString("title", "新增身份信息");
		} else {
			bundle.putString("flag", "1");
			bundle.putString("title", "修改实名信息");
		}
		bundle.putString("from", "order");
		owner.activity.gotoActivity(MineAddressAddAuthenticationActivity.class, bundle);
	}
}
