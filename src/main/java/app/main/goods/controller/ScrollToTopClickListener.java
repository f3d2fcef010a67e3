/*
 * Handles the back-to-top view: it animates the owner down to the first page through the scroll
 * timer and resets the first page's own scroll to the top.
 */
package app.main.goods.controller;

import android.view.View;

class ScrollToTopClickListener implements View.OnClickListener{

    final private ScollController owner;

    ScrollToTopClickListener(ScollController sc){
        owner = sc;
    }

    @Override
    public void onClick(View v) {
        owner.direction = owner.DIRECTION_DOWN;
        owner.scrollTimer.start(2);

        owner.firstPage.scrollTo(0,0);
    }
}
