/*
 * Reports every finished edit of a package memo to the application's event center as an
 * UpdatePackageComment event, with the package's saCode and the memo's current text.
 */
package tm.zzt.app.main.order.orderview;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitenia.framework.IDLApplication;

import tm.zzt.app.domain.GoodsPackage;

class PackageCommentWatcher implements TextWatcher {
	final OrderPackageListItemView outerView;
	final GoodsPackage goodsPackage;
	PackageCommentWatcher(OrderPackageListItemView outerView, GoodsPackage goodsPackage) {
		this.outerView = outerView;
		this.goodsPackage = goodsPackage;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from the outer view's memoView rather than from the Editable passed in.
		IDLApplication.getInstance().getEventCenter().onEvent("UpdatePackageComment", goodsPackage.getSaCode(), outerView.memoView.getText());
	}
}
