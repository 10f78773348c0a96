/*
 * Shows one text resource passed under "params1": its name in the title bar and its content
 * rendered from HTML. Without a resource it shows a toast and closes before touching any view; the
 * back icon also closes the screen.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

@RequiresPresenter(TxResPresenter.class)
public class TxResActivity extends BaseActivity<TxResPresenter> {
    /**
     * The back icon id comes from com.open.live's R, not this module's R, so the layout must
     * contain that id.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.tx_res)
    TextView mContent;

    private ResourceBean mResBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mResBean = (ResourceBean) getIntent().getSerializableExtra("params1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_res);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The return is needed because finish only schedules closing, so without it the code would
        // go on to read the null bean.
        if (mResBean == null){
            showToast("加载资源失败");
            finish();
            return;
        }
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(this.mResBean.getName());
        // The content is parsed as HTML, so tags in it are shown as formatting rather than as
        // text.
        mContent.setText(Html.fromHtml(mResBean.getContent()));
    }

    @OnClick(com.open.live.R.id.toggle_iv)
    public void doBack(){
        finish();
    }
}
