/*
 * Shows the after-sales service page in a web view. postOnCreate finds the web view, starts the
 * loading animation, binds the back button to AgreementCloseListener, and passes the
 * after_sales_service_url resource to loadUrl. loadUrl enables JavaScript, pop-up windows and
 * zoom, then renders inline HTML if the URL is empty. Otherwise it attaches AgreementWebViewClient
 * and loads the page.
 */
package app.main.mine;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;

public class AgreementFragmentActivity extends IDLActivity {
    WebView webView;

    View loadingView;


    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        // The web view is looked up before loadUrl, which dereferences it for its settings.
        webView = (WebView) findViewById(R.id.webView);
        loadingView = findViewById(R.id.loadingImage);
        loadingView.setBackgroundResource(R.drawable.load_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
        animationDrawable.start();
        findViewById(R.id.backBtn).setOnClickListener(new AgreementCloseListener(this));
        loadUrl(getString(R.string.after_sales_service_url), "");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.agreement_activity;
    }

    @Override
    protected String getActivityName() {
        return "售后服务";
    }

    void loadUrl(String url, String html) {
        WebSettings settings = webView.getSettings();
        //加载需要显示的网页
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // The HTML branch is used only when the URL is empty. postOnCreate passes empty HTML, so
        // that path would show a blank page.
        if (StringUtils.isEmpty(url)) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.setWebViewClient(new AgreementWebViewClient(this));
            webView.requestFocusFromTouch();
            webView.loadUrl(url);
        }
    }
}
