/*
 * Runs the update download as an AsyncTask. onPreExecute shows the progress dialog on the UI
 * thread and subscribes to STOP_DOWNLOAD, and doInBackground streams the first URL passed to
 * execute into the cached APK file while percentages go back to the dialog. Success, failure and
 * cancel all end in finish, which unsubscribes and closes the dialog; only a non-null file opens
 * the installer. setActivity must come before execute, because both the dialog and the file cache
 * are built from that activity.
 */
package com.mitenia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK into the file cache while UpdateProgressDialog shows the progress, then
 * opens it with the package installer. STOP_DOWNLOAD, posted by the dialog's stop button, cancels
 * the download.
 */
class UpdateDownloadTask extends AsyncTask<String, Integer, File> implements EventCenter.EventObserver {

	private static final String APK_NAME = "update.apk";

	private Activity activity;
	private UpdateProgressDialog progressDialog;

	void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new UpdateProgressDialog(activity);
		progressDialog.show();
		IDLApplication.getInstance().getEventCenter().addObserver(EventNames.STOP_DOWNLOAD, this);
	}

	@Override
	public void onEvent(String eventName, Object... args) {
		// Any STOP_DOWNLOAD event cancels, whatever its arguments. The loop below notices at its
		// next chunk, and AsyncTask then calls onCancelled instead of onPostExecute.
		cancel(true);
	}

	@Override
	protected File doInBackground(String... params) {
		File apk = new File(new FileCache(activity).getFileUri(APK_NAME).getPath());
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(params[0]).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// A non-200 answer yields null, which onPostExecute reports as a failed download.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			int total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					if (isCancelled()) {
						return null;
					}
					out.write(buffer, 0, count);
					done += count;
					// total is -1 when the server sends no length, so no progress is published
					// then. done is a long so done * 100 cannot overflow; for example, 4096 of
					// 8192 bytes gives 50.
					if (total > 0) {
						publishProgress((int) (done * 100 / total));
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return apk;
		} catch (IOException e) {
			LogUtil.debug("update download failed", e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressDialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(File apk) {
		finish();
		if (apk == null) {
			Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	@Override
	protected void onCancelled() {
		finish();
	}

	private void finish() {
		IDLApplication.getInstance().getEventCenter().removeObserver(EventNames.STOP_DOWNLOAD, this);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
