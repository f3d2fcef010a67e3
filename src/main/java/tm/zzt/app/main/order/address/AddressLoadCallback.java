package tm.zzt.app.main.order.address;

import android.app.Activity;
import android.view.View;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.StringUtils;

import tm.zzt.app.domain.MineAddress;

class AddressLoadCallback extends ApiErrorHandler {

	final OrderAddressSelector owner;
	
	AddressLoadCallback(OrderAddressSelector owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void onSucceed(int flag, ApiResponse response) {
		// Fills in addressList, and selectedAddress when a match is found.
		final ApiQueryResult<MineAddress> ret = JsonUtil.fromJson(response.getBizData(), new AddressListTypeReference(this));
		owner.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		owner.addressList = ret.getItems();
		if (owner.addressList.size() != 0) {
			// Prefer the requested address, otherwise the default one (or the last if none is default)
			owner.selectedAddress = null;
			for (MineAddress address : owner.addressList) {
				// With no addressId, each non-default address is taken in turn, so the last one
				// wins unless a default stops the loop. An id that matches nothing leaves
				// selectedAddress null, and the fallback below applies.
				if (StringUtils.isEmpty(owner.addressId)) {
					if (!address.getDefault()) {
						owner.selectedAddress = address;
						continue;
					} else {
						owner.selectedAddress = address;
						break;
					}
				} else {
					if (owner.addressId.equals(address.getId())) {
						owner.selectedAddress = address;
						break;
					}
				}
			}
			if (owner.selectedAddress == null) {
				for (MineAddress address : owner.addressList) {
					owner.selectedAddress = address;
					if (address.getDefault()) {
						break;
					}
				}
			}
			// Removing the selected address keeps addressList as the alternatives only.
			owner.addressList.remove(owner.selectedAddress);
			// refreshViews touches views, so it is posted to the UI thread.
			owner.activity.runOnUiThread(new RefreshAddressRunnable(AddressLoadCallback.this));
		} else {
			owner.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					owner.viewHolder.identityPanel.setVisibility(View.GONE);
				}
			});
		}
			}
		});
	}

	@Override
	public void onComplete(int arg0) {

	}
}
