/*
 * Click handler that forwards every click to the fragment's openCart method, whichever view was
 * clicked.
 */
package app.main.goods;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    ReloadClickListener(final NormalGoodsListFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.openCart();
    }

    final NormalGoodsListFragment fragment;
}
