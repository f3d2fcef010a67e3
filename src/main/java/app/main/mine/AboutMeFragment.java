/*
 * Shows the about page in a web view. After the base class creates the screen, postOnCreate starts
 * the looping loading animation and wires the side navigation button to AboutMeBackListener. It
 * then passes the about_me_url string resource to loadUrl. loadUrl turns on JavaScript and zoom,
 * then either renders the given HTML inline when the URL is empty or loads the URL with
 * AboutMeWebViewClient attached.
 */
package app.main.mine;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;

/**
 * 关于我们
 */
public class AboutMeFragment extends IDLActivity {
    WebView webView;

    View loadingView;


    @Override
    protected void preOnCreate() {

    }

    @Override
    protected void postOnCreate() {
        // The background must be set to the animation resource first, because the next line casts
        // getBackground() to AnimationDrawable.
        loadingView = findViewById(R.id.loadingImage);
        loadingView.setBackgroundResource(R.drawable.load_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
        animationDrawable.start();
        // webView has to be assigned before loadUrl runs, since loadUrl reads its settings
        // straight away.
        this.webView = (WebView) findViewById(R.id.webView);

        findViewById(R.id.sideNavBtn).setOnClickListener(new AboutMeBackListener(this));

        loadUrl(getString(R.string.about_me_url), "");
    }

    @Override
    protected String getActivityName() {
        return "关于青禾";
    }

    void loadUrl(String url, String html) {
        WebSettings settings = webView.getSettings();
        //加载需要显示的网页
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);

        // An empty URL renders the html argument with a null base URL. The only call here passes a
        // resource URL and empty HTML, so the else branch is taken.
        if (StringUtils.isEmpty(url)) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            webView.setWebViewClient(new AboutMeWebViewClient(this));
            webView.requestFocusFromTouch();
            webView.loadUrl(url);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_me_fragment;
    }

}
