// Stand-in for the SlidingMenu library: e() toggles the menu open or shut, showing or hiding the
// menu view given to setMenu; on opening it tells its listener (an e, set with setOnOpenListener) b().
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    public interface e {
        /** The menu has opened. */
        void b();
    }

    private boolean showing;
    private e openListener;
    private View menu;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Toggles the menu. */
    public void e() {
        showing = !showing;
        if (menu != null) {
            menu.setVisibility(showing ? View.VISIBLE : View.GONE);
        }
        if (showing && openListener != null) {
            openListener.b();
        }
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void setMenu(View menu) {
        this.menu = menu;
    }

    public void setOnOpenListener(e listener) {
        openListener = listener;
    }
}
