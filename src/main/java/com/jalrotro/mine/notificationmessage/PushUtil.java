/*
 * Builds and fires the intents that open app screens from a message. Each helper sets
 * FLAG_ACTIVITY_NEW_TASK on at least one intent, so it can be called from a non-activity Context,
 * and most also mark the target intent with a push flag under PushConstants.pushKey. The MainThen
 * and MainAnd variants pass MainActivity and the target to startActivities together; the last
 * intent in the array is the one shown, so the target sits on top with MainActivity beneath it.
 */
package com.jalrotro.mine.notificationmessage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import tm.zzt.app.main.MainActivity;
import tm.zzt.app.splash.SplashActivity;

@SuppressLint("NewApi")
public class PushUtil {
    public static void startActivityWithPush(Context c
    		, Class<? extends Activity> claszz, boolean flag) {
        Intent intent = new Intent(c, claszz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PushConstants.pushKey, flag);
        c.startActivity(intent);
    }

    public static void startActivityWithBundle(Context c
    		, Class<? extends Activity> claszz, Bundle b) {
        Intent intent = new Intent(c, claszz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Copies the bundle's entries into the intent; unlike the other helpers, this one adds no
        // push flag.
        intent.putExtras(b);
        c.startActivity(intent);
    }

    public static void startActivityWithTarget(Context c, String target
    		, Class<? extends Activity> claszz, boolean flag) {
        Log.v("zzt_debug"," PushUtil target" + target);
        Intent intent = new Intent(c, claszz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PushConstants.pushKey, flag);
        // The target string travels under PushConstants.targetKey for the started screen to read.
        intent.putExtra(PushConstants.targetKey,target);
        c.startActivity(intent);
    }
    
    public static void startMainAndActivity(Context c, String target, Class<? extends Activity> claszz, Bundle b) {
    	Intent main = new Intent(c, MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        		| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    	// This intent gets no NEW_TASK flag of its own; it is started into the task opened by the
    	// main intent ahead of it.
    	Intent intent = new Intent(c, claszz);
        // The array is built before the extras are added, which works because it holds the same
        // intent objects.
        Intent[] intentList = {main, intent};
        intent.putExtra(PushConstants.pushKey,true);
        // The literal "target" is the same string as PushConstants.targetKey.
        intent.putExtra("target", target);
        if (b != null) {
	        intent.putExtras(b);
        }
        c.startActivities(intentList);
    }
    
    public static void startMainThenActivity(final Context c, String params, final Class<? extends Activity> claszz, boolean flag, String content) {
    	// Null or empty params start nothing at all, not even the main screen.
    	if (params == null || params.equals("")) {
    		return;
    	}
    	Intent main = new Intent(c, MainActivity.class);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        		| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    	Intent intent = new Intent(c, claszz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PushConstants.pushKey, flag);
        intent.putExtra(PushConstants.paramsKey,params);
        intent.putExtra("content", content);
        Intent[] intentList = {main, intent};
        c.startActivities(intentList);
    }
    
    public static void startActivityWithParams(final Context c, String params, final Class<? extends Activity> claszz, boolean flag, String content) {
    	if (params == null || params.equals("")) {
    		return;
    	}
    	Intent intent = new Intent(c, claszz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PushConstants.pushKey, flag);
        intent.putExtra(PushConstants.paramsKey,params);
        intent.putExtra("content", content);
        c.startActivity(intent);
    }
    
    public static void startActivityWithBundlePush(Context c, Bundle b, Class<? extends Activity> claszz, boolean pushFlag) {
    	// A null bundle starts nothing. The push flag is always stored as true, whatever pushFlag
    	// holds, and it is written into the caller's own bundle before that bundle is copied into
    	// the intent.
    	if (b != null) {
    		Intent intent = new Intent(c, claszz);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        b.putBoolean(PushConstants.pushKey, true);
	        intent.putExtras(b);
	        c.startActivity(intent);
    	}
    }
    
    public static void startMainThenBundleActivity(Context c, Bundle b, Class<? extends Activity> claszz, boolean pushFlag) {
    	if (b != null) {
    		Intent main = new Intent(c, MainActivity.class);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    		Intent intent = new Intent(c, claszz);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            b.putBoolean(PushConstants.pushKey, true);
            intent.putExtras(b);
            Intent[] intentList = {main, intent};
            c.startActivities(intentList);
    	}
    }
    public static void openSplashWithTarget(Context c,String target){
    	// First broadcasts the click action carrying the push flag and the target. It then starts
    	// the splash and main screens; main is last in the array, so it is the one shown, with
    	// splash beneath.
    	Intent activity = new Intent(PushConstants.broadcastClickAction);
        Bundle bu = new Bundle();
        bu.putBoolean(PushConstants.pushKey, true);
        bu.putString("target", target);
        activity.putExtras(bu);
        c.sendBroadcast(activity);
        Intent intent = new Intent(c, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent main = new Intent(c, MainActivity.class);
        Intent[] intentList = {intent,main};
        c.startActivities(intentList);
    }
}
