package com.lorvirex.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent of one of this package's activities, by its simple class name, so the caller
 * can add extras to getIntent() before startActivity().
 */
public class ActivityFactory {

    private Context context;
    private Intent intent;

    public ActivityFactory(Context context, String activityName) {
        this.context = context;
        this.intent = new Intent();
        intent.setClassName(context, ActivityFactory.class.getPackage().getName() + "." + activityName);
        // Started from a plain context, the activity needs a task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public void startActivity() {
        context.startActivity(intent);
    }
}
