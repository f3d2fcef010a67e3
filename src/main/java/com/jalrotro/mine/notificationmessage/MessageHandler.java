/*
 * Applies load results on the main thread. What code 11 shows the list and the clear button and
 * hides the empty layout, code 12 does the reverse, and any other code is ignored.
 */
package com.jalrotro.mine.notificationmessage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler {
    final UserMessageActivity activity;

    MessageHandler(UserMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 11:
                //如果有数据，则显示数据
                activity.emptyLayout.setVisibility(View.GONE);
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.adapter.notifyDataSetChanged();
                // Only the has-data case ends the list view's refresh and load-more state and sets
                // its refresh time label.
                activity.onLoadComplete();
                break;
            case 12:
                //如果没有数据，则显示空页面
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.clearButton.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
