/*
 * Shows the common-questions page in a WebView while a frame animation plays on loadingImage.
 * postOnCreate starts the animation, wires the back button and calls loadPage with the URL from a
 * string resource and an empty result. loadPage configures the WebView, tags the user agent with
 * the app's version code, then either loads the URL through NormalProblemWebViewClient or renders
 * result as inline HTML. The version code is read from PackageManager.
 */
package app.main.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;

/**
 * 常见问题
 */
public class NormalProblemActivity extends IDLActivity {
	WebView webView;
	View loadingImage;

	@Override
	protected String getActivityName() {
		return "常见问题";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.normal_problem_activity;
	}

	@Override
	protected void postOnCreate() {
		webView = (WebView) findViewById(R.id.webView);
		loadingImage = findViewById(R.id.loadingImage);
		loadingImage.setBackgroundResource(R.drawable.load_animation);
		// The cast needs load_animation to be a frame-animation drawable; any other drawable type
		// throws ClassCastException here.
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();

		frameAnimation.start();

		/** 返回键设置点击事件 */
		findViewById(R.id.backBtn).setOnClickListener(new NormalProblemCloseListener(this));

		// The empty second argument only matters when the URL resource is empty, in which case an
		// empty HTML page is rendered.
		loadPage(getString(R.string.normal_problem_url), "");
	}

	@Override
	protected void preOnCreate() {
	}

	/**
	 * 显示 常见问题 界面；url 为空时直接显示 result 内容
	 */
	void loadPage(String url, String result) {

		// 设置 WebView 参数
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Appends the version code to the existing agent; with versionCode 12 the agent ends in "
		// exampleapp/12".
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " exampleapp/" + getAppVersionCode(this));
		// Removes any JavaScript interface registered under this name before content is loaded.
		webView.removeJavascriptInterface("searchBoxJavaBredge_");

		webView.setVisibility(View.VISIBLE);

		// A non-empty url is loaded through NormalProblemWebViewClient; otherwise result is shown
		// directly and no client is set.
		if (!StringUtils.isEmpty(url)) {
			webView.setWebViewClient(new NormalProblemWebViewClient(this));
			webView.requestFocusFromTouch();
			webView.loadUrl(url);
		} else {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			// With a null base URL the HTML is rendered without an origin for resolving relative
			// links.
			webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
		}
	}

	public int getAppVersionCode(Context context) {
		PackageInfo pi = getPackageInfo(context);
		return pi.versionCode;
	}

	private PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			// Looks up this app's own package; any exception is printed and null is returned.
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}
}
