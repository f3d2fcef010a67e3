// Stand-in for the SlidingMenu library: toggle() opens or shuts the menu, showing or hiding the menu
// view given to setMenu; on opening it tells its listener (an OnOpenListener, set with
// setOnOpenListener) onOpen().
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    public interface OnOpenListener {
        /** The menu has opened. */
        void onOpen();
    }

    private boolean showing;
    private OnOpenListener openListener;
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void toggle() {
        showing = !showing;
        if (menu != null) {
            menu.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
        if (showing && openListener != null) {
            openListener.onOpen();
        }
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void setMenu(View menu) {
        this.menu = menu;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }
}
