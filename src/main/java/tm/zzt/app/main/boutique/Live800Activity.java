/*
 * Opens a remote customer-service chat page in a WebView, with a loading animation while pages
 * load and a no-data layout when the host cannot be found. File-upload requests from the web page
 * go to a system chooser started with request code 1. onActivityResult then hands the chosen file,
 * or null, back to the callback that MyWebClient saved. Between those two steps the fields keep at
 * most one pending callback of each kind.
 */
package tm.zzt.app.main.boutique;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

/**
 * @Description 人工客服在线Activity
 */
public class Live800Activity extends IDLActivity {
    WebView webView;// 详情的webView
    TextView titleView;//标题
    ImageView loading;
    // 无结果显示
    View mNoDataLayout = null;//加载失败时显示

    /**
     * Pending callback from the single-file openFileChooser overloads; cleared once it has been
     * answered.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Pending callback from onShowFileChooser; it takes priority in onActivityResult and is
     * cleared once answered.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    @Override
    protected int getLayoutResId() {
        return R.layout.goods_desc_activity;
    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Live800Activity.this.onBackPressed();
            }
        });
        // ============================加载中界面===============================
        this.mNoDataLayout = findViewById(R.id.rl_layout_no_data);
        this.webView = (WebView) findViewById(R.id.webView);
        this.titleView = (TextView) findViewById(R.id.title);
        this.loading = (ImageView) findViewById(R.id.loadingImage);
        // The loading image starts animating before the first page load so it shows at once;
        // onPageStarted and onPageFinished then toggle its visibility for each page.
        this.loading.setBackgroundResource(R.drawable.load_animation);
        ((AnimationDrawable) this.loading.getBackground()).start();
        // ====================================================================
        String name = "客服咨询";
        String url = "https://chat32.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID";
        viewInit(name, url);
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected String getActivityName() {
        return null;
    }

    // 初始化webView并加载页面
    @SuppressLint("SetJavaScriptEnabled")
    private void viewInit(String name, String url) {
        this.webView.setVisibility(View.VISIBLE);
        WebSettings settings = webView.getSettings();
        // The chat page needs JavaScript, and window.open calls may open windows without a user
        // gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        settings.setSupportZoom(true); // 支持缩放
        settings.setUseWideViewPort(true);

        webView.setWebChromeClient(new MyWebClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading.clearAnimation();
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loading.clearAnimation();
                loading.setVisibility(View.GONE);
                // Every error hides the loading image, but only -2
                // (WebViewClient.ERROR_HOST_LOOKUP, a failed host-name lookup) replaces the page
                // with the no-data layout.
                if (errorCode == -2) {
                    webView.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores results for other request codes, and results that arrive with no callback
        // waiting.
        if (requestCode != 1 || (mUploadMessage == null && mFilePathCallback == null)) {
            return;
        }
        // A cancelled pick or a missing intent yields null, which is still passed on so the page's
        // pending request gets an answer.
        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
        if (mFilePathCallback != null) {
            // The newer callback takes an array, so a single pick is wrapped in a one-element
            // array, and a null result stays null.
            mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            mFilePathCallback = null;
            return;
        }
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
    }

    /**
     * 上传文件web页面回调的接口
     */
    public class MyWebClient extends WebChromeClient {
        /**
         * 兼容不同版本的调用
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // These openFileChooser overloads carry no @Override because WebChromeClient does not
            // declare them publicly; the one- and three-argument forms ask for images, the
            // two-argument form for any type.
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // An earlier unanswered request is answered with null before it is replaced, so it is
            // not left waiting.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            startActivityForResult(Intent.createChooser(fileChooserParams.createIntent(), "File Chooser"), 1);
            // Returning true tells the WebView that this app shows the chooser and will call
            // filePathCallback.
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }
    }
}
