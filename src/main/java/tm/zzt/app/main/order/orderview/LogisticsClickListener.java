/*
 * On a click, opens the logistics list screen with the bound package's id under the key packageId.
 */
package tm.zzt.app.main.order.orderview;

import android.os.Bundle;
import android.view.View;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.domain.GoodsPackage;
import app.main.order.OrderLogisticsListActivity;

class LogisticsClickListener implements View.OnClickListener {
	final OrderPackageView2 outerView;
	final GoodsPackage goodsPackage;
	LogisticsClickListener(OrderPackageView2 outerView, GoodsPackage goodsPackage) {
		this.outerView = outerView;
		this.goodsPackage = goodsPackage;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The view's activity is cast to IDLActivity for gotoActivity, so the package view must be
		// built with one.
		bundle.putString("packageId", goodsPackage.getId());
							((IDLActivity) outerView.activity).gotoActivity(OrderLogisticsListActivity.class, bundle);
	}
}
