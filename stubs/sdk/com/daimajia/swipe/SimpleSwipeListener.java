// Stand-in for the daimajia swipe library's SimpleSwipeListener: a listener that ignores every callback.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onClose(SwipeLayout layout) {
    }
}
