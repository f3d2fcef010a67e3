/*
 * Closes the message detail screen when the view it listens to is clicked.
 */
package com.jalrotro.mine.notificationmessage;

import android.view.View;

class DetailBackListener implements View.OnClickListener {

    final UserMessageDetailActivity activity;

    DetailBackListener(UserMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
