/*
 * Dialog button listener that immediately dials a stored phone number through the application
 * object. IDLApplication.showCallDialog attaches it to the confirm button.
 */
package com.mitenia.framework;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallPhoneListener implements DialogInterface.OnClickListener {
    final IDLApplication application;
    final String phoneNumber;

    CallPhoneListener(IDLApplication application, String phoneNumber) {
        this.application = application;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // NEW_TASK is needed because the Activity is started from an Application context rather
        // than an Activity. ACTION_CALL also requires the CALL_PHONE permission.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        application.startActivity(intent);
    }
}
