/*
 * Click handler that toggles MainActivity's menu. The cast requires the fragment to be hosted by
 * MainActivity, otherwise a ClassCastException is thrown.
 */
package app.main.goods;

import android.view.View;

import tm.zzt.app.main.MainActivity;

class NormalGoodsListMenuListener implements View.OnClickListener {
    final NormalGoodsListFragment fragment;

    NormalGoodsListMenuListener(NormalGoodsListFragment normalGoodsListFragment) {
        this.fragment = normalGoodsListFragment;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) this.fragment.getActivity()).toggleMenu();
    }
}
