/*
 * On click, toggles the menu of the host activity, which it casts to MainActivity, so the goods
 * fragment must be attached there.
 */
package app.main.overseas;

import android.view.View;

import tm.zzt.app.main.MainActivity;

class OpenMainDrawerListener implements View.OnClickListener {
    final OverseasGoodsFragment fragment;

    OpenMainDrawerListener(OverseasGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).toggleMenu();
    }
}
