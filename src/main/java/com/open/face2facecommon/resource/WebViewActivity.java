package com.open.face2facecommon.resource;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.MPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.basecommon.HttpMethods;

/** Shows a web page or text resource: "params1" the address, "params2" the title. */
public class WebViewActivity extends BaseActivity<MPresenter> {
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web_view);
        String title = getIntent().getStringExtra("params2");
        initTitleText(title == null ? "" : title);
        mWebView = findViewById(R.id.common_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("params1");
        // an address without a scheme is a page of the backend, under the base-URL setting
        if (url != null && Uri.parse(url).getScheme() == null) url = HttpMethods.getBaseUrl() + url;
        if (url != null) mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
