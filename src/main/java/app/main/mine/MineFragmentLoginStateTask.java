/*
 * Switches the mine fragment between its logged-out and logged-in layouts, based on the current
 * Session state.
 */
package app.main.mine;

import android.view.View;

import com.mitenia.session.Session;

class MineFragmentLoginStateTask implements Runnable {

    final MineFragment fragment;

    MineFragmentLoginStateTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Session.getInstance().isLogout()) {
        // 如果没有用户登录
            fragment.notLoginLayout.setVisibility(View.VISIBLE);
            fragment.loginLayout.setVisibility(View.GONE);
            fragment.userHeaderView.resetViews();
            // Clearing money drops the invite reward value left over from an earlier login, and
            // the gift value text is hidden along with it.
            fragment.money = null;
            fragment.gitValueText.setVisibility(View.GONE);
        } else {
            // For a logged-in user, the wallet and order-count loads are started, the user layout
            // is shown and the header is refreshed.
            fragment.loadWalletInfo();
            fragment.notLoginLayout.setVisibility(View.GONE);
            fragment.loginLayout.setVisibility(View.VISIBLE);
            fragment.userHeaderView.refresh();
            fragment.loadOrderCounts();
        }
    }

}
