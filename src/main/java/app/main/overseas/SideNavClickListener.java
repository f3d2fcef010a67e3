/*
 * Click listener for the side-nav button of OverseaActivityFragment. It opens MenuActivity through
 * the host activity, which must be a MainActivity or the cast fails.
 */
package app.main.overseas;

import android.view.View;

import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.menu.MenuActivity;

class SideNavClickListener implements View.OnClickListener {
    final OverseaActivityFragment fragment;

    SideNavClickListener(OverseaActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).gotoActivity(MenuActivity.class);
    }
}
