package app.main.overseas;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the back-to-top button once scrolling stops at the fourth row or later.
 */
class ScrollVisibilityListener implements AbsListView.OnScrollListener {
    final OverseaMainFragment fragment;

    ScrollVisibilityListener(OverseaMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Positions 0 to 2 count as near the top, so 3 or later shows the button.
                if (fragment.listView.getFirstVisiblePosition() < 3) {
                    fragment.upButton.setVisibility(View.GONE);
                } else {
                    fragment.upButton.setVisibility(View.VISIBLE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // i is the first visible item. Below 2 it hides the floating category bar (saleLayout).
        // Otherwise it shows it only on the GONE to VISIBLE change, so repeated scroll callbacks
        // don't set it again.
        if (i < 2) {
            fragment.backTopVisibility = View.GONE;
            fragment.saleLayout.setVisibility(fragment.backTopVisibility);
        } else if (fragment.backTopVisibility == View.GONE) {
            fragment.backTopVisibility = View.VISIBLE;
            fragment.saleLayout.setVisibility(fragment.backTopVisibility);
        }
    }
}
