/*
 * Broadcast receiver that shows the fragment's unread indicator whenever any intent arrives. It
 * ignores the intent's contents and never hides the indicator.
 */
package app.main.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class MineFragmentReceiver extends BroadcastReceiver {

    final MineFragment fragment;

    MineFragmentReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.unreadImage.setVisibility(View.VISIBLE);
    }
}
