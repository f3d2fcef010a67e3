/*
 * Hosts a cart screen: after creation with the goods_overseas_activity layout, postOnCreate places
 * a new CartFragment into root_container.
 */
package app.main.goods;

import android.support.v4.app.FragmentTransaction;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;
import app.main.cart.CartFragment;

public class OverseasGoodsListActivity  extends IDLActivity {

	@Override
	protected void preOnCreate() {

	}

    @Override
    protected String getActivityName() {
        return null;
    }

    @Override
	protected int getLayoutResId() {
		return R.layout.goods_overseas_activity;
	}

	/**
	 * commitAllowingStateLoss does not throw if state was already saved, but the replacement may
	 * then be lost.
	 */
	@Override
	protected void postOnCreate() {
		CartFragment fragment = new CartFragment();
		fragment.attachActivity(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.root_container, fragment);
		ft.commitAllowingStateLoss();
	}

}
