/*
 * Builds a centered short toast that shows the network error text with a wifi icon above it,
 * reusing the toast's default view.
 */
package com.mitenia.apierror;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitenia.widgets.IconTextView;

import tm.zzt.app.R;

/**
 * Shows the network error toast with a wifi icon on the UI thread.
 */
class NetworkErrorToastRunnable implements Runnable {
    final ApiErrorHandler handler;

    NetworkErrorToastRunnable(ApiErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(handler.context, handler.context.getString(R.string.alert_netwwork_error_msg),
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        // Assumes the default toast view is a LinearLayout whose first child is the message
        // TextView; otherwise the casts throw.
        LinearLayout toastView = (LinearLayout) toast.getView();

        toastView.setGravity(Gravity.CENTER);
        toastView.setOrientation(LinearLayout.VERTICAL);

        TextView textView = (TextView) toastView.getChildAt(0);
        textView.setTextColor(Color.parseColor("#b6b6b6"));
        // A zero radius removes the text shadow.
        textView.setShadowLayer(0, 0, 0, 0);

        // The icon size comes from the handler's pixel dimensions, and wifiMargin below the icon
        // spaces it from the text.
        LinearLayout.LayoutParams fillParent = new LinearLayout.LayoutParams(handler.wifiWidth, handler.wifiHeight);

        fillParent.setMargins(0, 0, 0, handler.wifiMargin);

        IconTextView wifiIcon = new IconTextView(handler.context);
        wifiIcon.setText(R.string.wifi);
        wifiIcon.setTextSize(50f);
        wifiIcon.setTextColor(Color.parseColor("#b6b6b6"));
        wifiIcon.setGravity(Gravity.CENTER);

        // Index 0 puts the icon first, so the vertical layout places it above the text.
        toastView.addView(wifiIcon, 0, fillParent);
        toastView.setBackgroundResource(R.drawable.toast_background);

        toast.show();
    }
}
