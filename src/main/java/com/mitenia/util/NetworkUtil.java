package com.mitenia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mitenia.framework.IDLApplication;

import java.util.List;

/**
 * Network state, the app's running state and a few screen helpers.
 */
public class NetworkUtil {

	/**
	 * True when the application context sees a connected network.
	 */
	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(IDLApplication.getInstance());
	}

	/** True when the context sees a connected network. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Shows a toast when there is no network and returns whether there is one.
	 */
	public static boolean checkNetwork(Context context) {
		boolean available = isNetworkAvailable(context);
		if (!available) {
			Toast.makeText(context, "无网络连接，请查看您的网络情况", Toast.LENGTH_SHORT).show();
		}
		return available;
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * True when one of the tasks has an activity of this app at its base.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isAppRunning(Context context) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
		if (tasks != null) {
			String packageName = context.getPackageName();
			for (ActivityManager.RunningTaskInfo task : tasks) {
				if (task.baseActivity != null
						&& packageName.equals(task.baseActivity.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Screen width and height in pixels.
	 */
	public static int[] getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/**
	 * Hides the soft keyboard shown for the focused view, if any.
	 */
	public static void hideKeyboard(Activity activity) {
		View focused = activity.getCurrentFocus();
		if (focused != null) {
			InputMethodManager manager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}
}
