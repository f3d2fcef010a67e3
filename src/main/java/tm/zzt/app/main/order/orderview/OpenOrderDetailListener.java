/*
 * Opens OrderDetailActivity when a paid-order package card is tapped. OrderPackageView attaches it
 * only in mode 1.
 */
package tm.zzt.app.main.order.orderview;

import android.os.Bundle;
import android.view.View;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.domain.GoodsPackage;
import app.main.order.OrderDetailActivity;

class OpenOrderDetailListener implements View.OnClickListener {
	final OrderPackageView view;
	final GoodsPackage goodsPackage;

	OpenOrderDetailListener(OrderPackageView view, GoodsPackage goodsPackage) {
		this.view = view;
		this.goodsPackage = goodsPackage;
	}

	@Override
	public void onClick(View v) {
		// 打开订单详情页
		Bundle b = new Bundle();
		// The package id goes under the "orderId" key, and "type" set to "soCode" tells the detail
		// screen what kind of id it is.
		b.putString("orderId", goodsPackage.getId());
		b.putString("type", "soCode");
		((IDLActivity) this.view.activity).gotoActivity(OrderDetailActivity.class, b);
	}
}
