/*
 * Shows one of two score explanation pages in a WebView, chosen by the int extra "key": 1 explains
 * what score is used for, 2 explains how to earn it. Both targets are read from string resources
 * in postOnCreate and passed to loadPage, which uses them as URLs. The back button, title text and
 * a frame animation on loadingImage are set up first. loadPage configures the WebView, tags the
 * user agent with the app's version code read from PackageManager, and loads the URL through
 * ScoreUseWebViewClient.
 */
package app.main.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

/**
 * 兔兔币去向
 * 兔兔币有什么用 (key==1)
 * 怎么赚兔兔币(key==2)
 */
public class ScoreUseActivity extends IDLActivity {
	WebView webView;
	TextView titleText;

	ImageView loadingImage;

	/**
	 * 没有数据时显示的布局
	 */
	View noDataLayout = null;
	/**
	 * Starts empty and is replaced from resources in postOnCreate, before loadPage can read it.
	 */
	String explainUse = "";
	String explainEarn = "";

	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.score_use_activity;
	}

	@Override
	protected void postOnCreate() {
		explainUse = getResources().getString(R.string.what_is_ttb);
		explainEarn = getResources().getString(R.string.what_is_ttb_2);

		findViewById(R.id.backBtn).setOnClickListener(new ScoreUseCloseListener(this));

		// 是否有数据
		noDataLayout = findViewById(R.id.rl_layout_no_data);

		webView = (WebView) findViewById(R.id.webView);
		titleText = (TextView) findViewById(R.id.title);

		loadingImage = (ImageView) findViewById(R.id.loadingImage);
		// The cast below needs load_animation to be a frame-animation drawable, otherwise it
		// throws ClassCastException.
		loadingImage.setBackgroundResource(R.drawable.load_animation);
		AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
		frameAnimation.start();

		// 兔兔币说明类型
		int type = getIntent().getExtras().getInt("key");

		// 兔兔币有什么用
		if (type == 1) {
			titleText.setText("兔兔币有什么用");
			loadPage("兔兔币有什么用", this.explainUse);
		}

		// The two checks are independent, but 1 and 2 cannot both match, so at most one page is
		// loaded.
		if (type == 2) {
			titleText.setText("怎么赚兔兔币");
			loadPage("怎么赚兔兔币", this.explainEarn);
		}
	}

	/**
	 * 在 WebView 中加载 result 地址
	 */
	@SuppressLint("NewApi")
	private void loadPage(String title, String result) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// With versionCode 12 the user agent ends in " exampleapp/12".
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " exampleapp/" + getAppVersionCode(this));
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		webView.setVisibility(View.VISIBLE);
		// Lets the page's viewport meta tag set the layout width instead of the screen width.
		webSettings.setUseWideViewPort(true);

		webView.setWebViewClient(new ScoreUseWebViewClient(this));
		// result here is the resource string chosen in postOnCreate, loaded as a URL.
		webView.loadUrl(result);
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

	@Override
	protected void preOnCreate() {
	}
}
