/*
 * Click handler that finishes the activity hosting NormalGoodsListFragment, not just the fragment
 * itself.
 */
package app.main.goods;

import android.view.View;

class NormalGoodsListBackListener implements View.OnClickListener {
    final NormalGoodsListFragment fragment;

    NormalGoodsListBackListener(NormalGoodsListFragment normalGoodsListFragment) {
        this.fragment = normalGoodsListFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
