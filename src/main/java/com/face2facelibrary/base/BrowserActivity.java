package com.face2facelibrary.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.face2facelibrary.R;
import com.open.face2facecommon.basecommon.HttpMethods;

/**
 * The in-app browser: opens the URL in extra "params1" under the title in "params2" (the page's
 * own title when none is given); links stay inside, back steps back through the pages first.
 */
public class BrowserActivity extends BaseActivity<MPresenter> {
    public static final String PARAMS_URL = "params1";
    public static final String PARAMS_TITLE = "params2";

    protected WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_view);
        webView = findViewById(R.id.common_web_view);
        final String title = getIntent().getStringExtra(PARAMS_TITLE);
        initTitleText(title == null ? "" : title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && pageTitle != null) initTitleText(pageTitle);
            }
        });
        String url = getIntent().getStringExtra(PARAMS_URL);
        // an address without a scheme is a page of the backend, under the base-URL setting
        if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() == null) url = HttpMethods.getBaseUrl() + url;
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    @Override
    protected void defaultHanderBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
