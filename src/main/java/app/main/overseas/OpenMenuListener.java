/*
 * On click, asks the host MainActivity to open MenuActivity; the main fragment must be attached to
 * a MainActivity for the cast to hold.
 */
package app.main.overseas;

import android.view.View;

import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.menu.MenuActivity;

class OpenMenuListener implements View.OnClickListener {
    final OverseaMainFragment fragment;

    OpenMenuListener(OverseaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).gotoActivity(MenuActivity.class);
    }
}
