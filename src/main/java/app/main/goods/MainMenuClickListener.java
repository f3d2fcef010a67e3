/*
 * Click handler that toggles the menu of the hosting activity; the host must be a MainActivity, or
 * the cast fails.
 */
package app.main.goods;

import android.view.View;

import tm.zzt.app.main.MainActivity;

class MainMenuClickListener implements View.OnClickListener {
    MainMenuClickListener(final NormalGoodsSecondFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        ((MainActivity)fragment.getActivity()).toggleMenu();
    }

    private final NormalGoodsSecondFragment fragment;
}
