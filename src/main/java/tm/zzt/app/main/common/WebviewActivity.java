/*
 * Shows a web page or a raw HTML body passed in the launching Bundle ("title", "url", "body",
 * "image"), with a title bar, a back button and an optional share button. postOnCreate reads the
 * extras and calls loadPage, which sets up the WebView's settings, JavaScript bridges and clients
 * before loading. Pages whose URL contains "groupbuy" are handled differently: they get a fixed
 * title and in-page back navigation. On the group-buy host only, they also get cleared cookies, a
 * login bridge and token headers. A successful login result hands off to LoginSuccessRunnable on
 * the UI thread.
 */
package tm.zzt.app.main.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;
import com.mitenia.util.AppConstants;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.ShareManager;
import com.mitenia.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import tm.zzt.app.R;

@SuppressLint({"NewApi", "JavascriptInterface", "SetJavaScriptEnabled"}) 
public class WebviewActivity extends IDLActivity{
    // Request code that onActivityResult checks for a finished login.
    private static final int REQUEST_LOGIN = 1000;



	WebView webView;


	View loadingView;


	TextView titleView;

	String title; 

	String imageUrl;
	
	// Link from the extras; isGroupBuy(url) checks it for the back key and for title updates.
	String url; 

	private String body;
	private final String showImageKey = "is_showimg";
	View noDataView = null;



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back event only, group-buy pages step back through WebView history until
		// none is left, then close. All other pages close at once, even when they have history.
		// Either way the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(isGroupBuy(url)){
				if (webView != null && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void postOnCreate(){
		noDataView = (View) this.findViewById(R.id.rl_layout_no_data); 
		findViewById(R.id.backBtn).setOnClickListener(new WebviewBackListener(this));
		webView = (WebView) findViewById(R.id.webView);
		loadingView = findViewById(R.id.loadingImage);
		// The cast below needs load_animation to be a frame animation; starting it runs the
		// loading spinner.
		loadingView.setBackgroundResource(R.drawable.load_animation);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
		animationDrawable.start();		
		
		titleView = (TextView)findViewById(R.id.title);

		findViewById(R.id.shareBtn).setOnClickListener(new WebviewCloseListener(this));

		Bundle bundle = getIntent().getExtras();
		// Extras are required; a launch without them throws here.
		title = bundle.getString("title");
		url = bundle.getString("url");
		String body = bundle.getString("body");
		imageUrl = bundle.getString("image");	
		//团购页面，标题固定
		if(isGroupBuy(url)){
			title = "精选拼购";
		}
		// The share button appears only when an image URL was passed, e.g. from an HTML banner.
		if(!StringUtils.isEmpty(imageUrl)){
			findViewById(R.id.shareBtn).setVisibility(View.VISIBLE);
		}
		loadPage(title, url,body);
	}
	
	@Override
	protected void preOnCreate() {
	}


	@Override
	protected int getLayoutResId() {
		return R.layout.webview_activity;
	}

	@Override
	protected String getActivityName() {
		return null;
	}
	

    // Version code of this app's package, appended to the user agent in loadPage. If
    // getPackageInfo2 returns null, this line throws.
    public int getVersionCode(Context context) {
        return getPackageInfo2(context).versionCode;
    }

    // Returns null when the package manager lookup throws; the exception is only printed.
    private PackageInfo getPackageInfo2(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

	// Settings, bridges and clients are all set before any load, because a JavaScript interface
	// added to a WebView only shows up in pages loaded after it.
	void loadPage(String title, String url, String body){

		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		} 
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);		
		settings.setBuiltInZoomControls(true);

        settings.setSupportZoom(true);
        // Appends an app marker, e.g. " zztapp/42" for version code 42.
        settings.setUserAgentString(settings.getUserAgentString()
                + " zztapp/" + getVersionCode(this));
		webView.removeJavascriptInterface("searchBoxJavaBredge_");
		
        webView.setVisibility(View.VISIBLE);
        
        // Exposes WebJsBridge to page scripts as window.GoodsDec on every page loaded in this
        // view.
        webView.addJavascriptInterface(new WebJsBridge(this) , "GoodsDec");
        webView.setWebChromeClient(new ChromeClient());
		
		
		// With no URL, the body extra is rendered as UTF-8 HTML with no base URL, and no
		// WebViewClient is set.
		if (StringUtils.isEmpty(url)) {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadDataWithBaseURL(null, body, "text/html", "utf-8",null);

			
		} else{
			webView.setWebViewClient(new WebClient(this));
			webView.requestFocusFromTouch();
			//团购页面，加入token（只给团购站点本身）
			if(isGroupBuy(url) && Uri.parse(AppConstants.GROUP_QUERY_URL).getHost().equals(Uri.parse(url).getHost())){
				// Removes every cookie in the WebView, not only this host's, before the load.
				this.clearCookies();
				LoginJsBridge loginJsBridge = new LoginJsBridge(this);
				webView.addJavascriptInterface(loginJsBridge , "login");
				Map<String, String> extraHeaders = new HashMap<String, String>();
				String token = Session.getInstance().getToken();
				// The token header is sent only for a non-empty token, while the source header is
				// always sent. WebView sends these extra headers only with this first request, not
				// with later navigations.
				if(null != token && token.length() > 0){
					extraHeaders.put("x-zzt-token", token);
				}
				extraHeaders.put("x-zzt-source", "android");
				webView.loadUrl(url, extraHeaders);
			}else{
				webView.loadUrl(url);
			}
			
		}
		
	}

	private void clearCookies(){
		// CookieSyncManager must exist before the getInstance calls below; sync flushes the
		// removal.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();
		CookieSyncManager.getInstance().sync();
		CookieSyncManager.getInstance().startSync();
		
	}
	// 点击分享按钮
	final void share() {
		// Without a network, only a toast is shown and nothing is shared.
		if (!NetworkUtil.isNetworkAvailable()) {
			showToastText(getString(R.string.network_error_share_message));
			return;
		} 
		// 要分享的标题
		String title = getShareTitle();
		
		// The share text is the same as the title.
		String content = getShareTitle();
		final String url;
		// Prefers the page's current URL, which may differ from the extra after links or
		// redirects, and falls back to the original extra.
		String shareUrl = webView.getUrl();
		if (shareUrl != null && shareUrl.length() > 0) {
			url = shareUrl;
		} else {
			Bundle bundle = getIntent().getExtras();
			//获取分享的url
			url = bundle.getString("url");
		}
		Bitmap iconB = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		//团购链接使用团购图标
		if(isGroupBuy(imageUrl)){
			ShareManager.getInstance().share(WebviewActivity.this, title, content,url, iconB, R.drawable.mainpage_tuan, null);
		}else{
			ShareManager.getInstance().share(WebviewActivity.this, title, content,url, iconB, imageUrl, null);
		}
	}

	// 获取分享标题
	private String getShareTitle() {
		return title;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for REQUEST_LOGIN starts LoginSuccessRunnable; other requests and results
		// are ignored here.
		if (requestCode == REQUEST_LOGIN) {
			Log.e("info", "aa==" + resultCode);
			if (resultCode == Activity.RESULT_OK) {
				// 登录成功之后，直接重新请求
				this.runOnUiThread(new LoginSuccessRunnable(this));
			}
		}
	}

	/**
	 * 是否是团购链接
	 * @param url
	 * @return
	 */
	protected boolean isGroupBuy(String url) {
		// Null or empty input returns false; otherwise "groupbuy" anywhere in the string counts,
		// e.g. in a query parameter.
		if(StringUtils.isEmpty(url)){
			return false;
		}
		return url.contains("groupbuy");
	}

	final class ChromeClient extends WebChromeClient{

		/**
		 * Alerts are confirmed at once without a dialog, so scripts waiting on alert go on
		 * running.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
			jsResult.confirm();
			return true;
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(!isGroupBuy(url)){
				titleView.setText(title);
			}
		}
		
		
	}
}
