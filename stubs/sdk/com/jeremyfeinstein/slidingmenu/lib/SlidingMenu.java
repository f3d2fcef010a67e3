// Stand-in for the SlidingMenu library: e() toggles the menu open or shut; on opening it tells its
// listener (an e, set with setOnOpenListener) b().
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    public interface e {
        /** The menu has opened. */
        void b();
    }

    private boolean showing;
    private e openListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Toggles the menu. */
    public void e() {
        showing = !showing;
        if (showing && openListener != null) {
            openListener.b();
        }
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void setOnOpenListener(e listener) {
        openListener = listener;
    }
}
