/*
 * Shows a goods description. The title and HTML fragment come from the intent extras, and a string
 * resource wraps the fragment before it loads into a WebView with JavaScript, zoom and wide
 * viewport enabled. A frame animation starts on the loading image when the screen is built. The
 * WebView client set in showContent receives the page events. The user agent is extended with the
 * app's version code, read from the package manager.
 */
package app.main.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

/**
 * 商品描述
 */
public class GoodsDescActivity extends IDLActivity {

	WebView webView;
	TextView titleView;
	ImageView loadingView;
	
	@Override
	protected int getLayoutResId() {
		return R.layout.goods_desc_activity;
	}

	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(new FinishClickListener(this));
		webView = (WebView)findViewById(R.id.webView);
		titleView = (TextView)findViewById(R.id.title);
		loadingView = (ImageView)findViewById(R.id.progressLoading);
		loadingView.setBackgroundResource(R.drawable.load_animation);
		AnimationDrawable anim = (AnimationDrawable) loadingView.getBackground();
		anim.start();
		final Bundle args = getIntent().getExtras();
		// Extras must be present; "title" and "memo" may be absent, and showContent turns a null
		// memo into an empty string.
		showContent(args.getString("title"), args.getString("memo"));
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return null;
	}
	
	@SuppressLint("NewApi")
	void showContent(String title,String content) {
		titleView.setText(title);
		webView.setVisibility(View.VISIBLE);
		
		
		String html = getString(R.string.goods_desc_content,content == null ? "" : content);
		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置可以支持缩放
		settings.setBuiltInZoomControls(true);
		// 设置出现缩放工具
		settings.setSupportZoom(true);
		
		// 添加应用标识
		settings.setUserAgentString(settings.getUserAgentString() + " zztapp/" + getVersionCode(this));
		this.webView.removeJavascriptInterface("searchBoxJavaBredge_");
		webView.setVisibility(View.VISIBLE);
		
		settings.setUseWideViewPort(true);
		webView.setWebViewClient(new GoodsDescWebViewClient(this));
		// 设置默认字符编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");
	    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
	
	/**
	 * 得到应用版本号
	 */
	public int getVersionCode(Context context) {
		return loadPackageInfo(context).versionCode;
	}
	
	private PackageInfo loadPackageInfo(Context context) {
		PackageInfo p = null;
		try {
			final PackageManager pm = context.getPackageManager();
			// On any exception the stack trace is printed and null is returned.
			p = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return p;
	}
}
