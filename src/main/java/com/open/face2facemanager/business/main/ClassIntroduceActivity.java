/*
 * Shows an introduction page for a project, an organization, a class or a live-class guide, chosen
 * by the "params3" extra. onCreate shows the loading dialog and asks ClassIntroducePresenter for
 * the matching record using the "params2" id. The presenter's success path calls loadSucess, which
 * configures the WebView and loads a template page keyed either by the record or by the
 * application's current class id. The WebView follows the activity's resume, pause and destroy,
 * and Back steps through its page history before leaving the screen.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.OrgnizationBean;

@RequiresPresenter(ClassIntroducePresenter.class)
public class ClassIntroduceActivity extends BaseActivity<ClassIntroducePresenter> {

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.class_icon)
    SimpleDraweeView classIcon;
    @BindView(R.id.class_title)
    TextView classTitle;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataView;


    @BindView(R.id.ll_webview)
    LinearLayout ll_webview;

    /**
     * Title text from "params1"; only the livingGuide case uses it, passing it to initTitle.
     */
    String entity;
    String param;
    /**
     * Set only for livingGuide, before that request starts, so loadSucess already knows which URL
     * form to use.
     */
    private boolean isLive;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_class_introduce);
        ButterKnife.bind(this);
        entity = getIntent().getStringExtra("params1");
        DialogManager.getInstance().showNetLoadingView(this);
        param = getIntent().getStringExtra("params3");
        // A missing "params2" gives id 0, which is still sent to the presenter.
        long id = getIntent().getLongExtra("params2", 0);
        // "params3" must be present, because switching on a null String throws
        // NullPointerException. A value matching no case starts no request and leaves the loading
        // dialog showing.
        switch (param) {
            case "project":
                //请求项目
                getPresenter().getProject(id);
                break;
            case "organization":
                //请求机构
                getPresenter().getList(id);
                break;
            case "clazz":
                //请求班级
                getPresenter().getClazz(id);
                break;
            case "livingGuide":
                //新手指南
                ll_top.setVisibility(View.GONE);
                viewBlank.setVisibility(View.GONE);
                ll_webview.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, ScreenUtils.dip2px(this, 44), 0, 0);
                mWebView.setLayoutParams(params);
                initTitle(entity);
                isLive = true;
                getPresenter().getLive(id);
                break;
        }
    }

    /**
     * 加载成功
     *
     * @param orgnizationBean
     */
    public void loadSucess(OrgnizationBean orgnizationBean) {
        initWebView();
        // A null record shows the no-data view and loads nothing, although the WebView settings
        // are still applied.
        if (orgnizationBean == null) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            if (isLive) {
                // The live guide is keyed by the application's clazzId rather than by record
                // fields, and the hidden header is left unfilled.
                mWebView.loadUrl("https://api.platform.example/template.html?contentId=" + TApplication.getInstance().clazzId + "&type=" + param);
            } else {
                classIcon.setImageURI(orgnizationBean.getLogo());
                classTitle.setText(orgnizationBean.getName());
                // Other types fill the header with the record's logo and name and key the page by
                // its identification plus the type, e.g. type=clazz.
                mWebView.loadUrl("https://api.platform.example/template.html?contentId=" + orgnizationBean.getIdentification() + "&type=" + param);
            }
        }
    }

    /**
     * Applied before every load: caching off, JavaScript on, and DOM storage and file access off.
     */
    private void initWebView() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptEnabled(true);//可支持js脚本
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.getSettings().setAllowFileAccess(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first walks the WebView history; only when there is no earlier page does the
            // default handling finish the activity.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * 页面销毁时清空WebView内容
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The page is blanked, the WebView is detached from its parent and only then destroyed, so
        // the destroyed view is no longer in the layout.
        mWebView.loadData("", "text/html; charset=UTF-8", null);
        ViewGroup parent = (ViewGroup) mWebView.getParent();
        if (parent != null) {
            parent.removeView(mWebView);
        }
        mWebView.destroy();
    }

    @OnClick({R.id.btn_back})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        // Reads the extra directly rather than the field, so the answer does not depend on
        // onCreate having set param; only livingGuide returns true.
        param = getIntent().getStringExtra("params3");
        if ("livingGuide".equals(param)) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        param = getIntent().getStringExtra("params3");
        if ("livingGuide".equals(param)) {
            return true;
        }
        return false;
    }
}
