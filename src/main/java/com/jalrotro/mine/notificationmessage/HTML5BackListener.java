/*
 * Closes the HTML5 screen when the view it listens to is clicked.
 */
package com.jalrotro.mine.notificationmessage;

import android.view.View;

class HTML5BackListener implements View.OnClickListener {
    final HTML5Activity activity;

    HTML5BackListener(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
