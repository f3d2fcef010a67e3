/*
 * Shows a CartFragment as the whole screen. The fragment is built after the layout is set and
 * placed into root_container.
 */
package app.main.cart;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

public class CartActivity extends IDLActivity {
    @Override
    protected int getLayoutResId() {
        return R.layout.cart_activity;
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        // The fragment gets its activity and a from value of 1 through direct calls before the
        // transaction, rather than through setArguments.
        Bundle bundle = new Bundle();
        bundle.putInt("from", 1);
        CartFragment fragment = new CartFragment();
        fragment.attachActivity(this);
        fragment.onArgsReceived(bundle);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.root_container, fragment);
        // Allowing state loss lets the commit go ahead even after the activity's state has been
        // saved. The replacement may then be missing when that state is restored.
        t.commitAllowingStateLoss();
    }

    @Override
    protected String getActivityName() {
        return null;
    }
}
