/*
 * Refreshes the fragment's count badge from the session's cut item number.
 */
package app.main.goods;

import android.view.View;

import com.mitenia.session.Session;

class CutItemBadgeUpdater implements Runnable {
    CutItemBadgeUpdater(final NormalGoodsListFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        Integer cartNum = Session.getInstance().getCutItemNum();
        // A null or zero count hides the badge; any positive count is shown as text and made
        // visible.
        if (cartNum != null && cartNum > 0) {
            fragment.cartNumText.setText(String.valueOf(cartNum));
            fragment.cartNumText.setVisibility(View.VISIBLE);
        } else {
            fragment.cartNumText.setVisibility(View.GONE);
        }
    }

    private final NormalGoodsListFragment fragment;
}
