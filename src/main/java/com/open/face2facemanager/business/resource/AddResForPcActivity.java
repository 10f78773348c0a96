/*
 * Screen that shows the PC upload address, taken from a string resource, and lets the user copy
 * it. Tapping the layout opens a bottom popup that is built once in initView. Its listener either
 * dismisses the popup or copies the trimmed address to the clipboard, shows a toast and then
 * dismisses. The back toggle finishes the activity.
 */
package com.open.face2facemanager.business.resource;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.MyPopWindow;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ScreenUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

@RequiresPresenter(AddResForPcPresenter.class)
public class AddResForPcActivity extends  BaseActivity<AddResForPcPresenter>  {
    @BindView(R.id.res_pc_layout)
    LinearLayout mLayout;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.res_pc_url)
    TextView mUrl;

    MyPopWindow pop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res_for_pc);
        // Binding has to follow setContentView so the annotated views exist before initView uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("从pc端上传");
        mUrl.setText(getResources().getString(R.string.pc_update_url));

        // Built once and reused for every tap. showPop depends on it being non-null, which holds
        // because onCreate creates it before any click can arrive.
        pop = new MyPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_no:
                        // 取消
                        pop.dismiss();
                        break;
                    case R.id.pop_xi:
                        // 复制链接
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the text mUrl shows, which is the resource string set above,
                        // trimmed of surrounding whitespace.
                        cmb.setText(mUrl.getText().toString().trim());
                        showToast("已经复制");
                        pop.dismiss();

                        break;
                }
            }
        });
        pop.setMessage("复制", null, "取消");
        ScreenUtils.closeKeybord(this);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void showPop() {
        // Anchored on the decor view with zero offsets, so the popup sits at the bottom centre of
        // the window.
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * One handler serves both views. The ids come from two different R classes, so each comparison
     * must use the same qualified id as the annotation.
     */
    @OnClick({R.id.res_pc_layout, com.open.live.R.id.toggle_iv})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.res_pc_layout) {
            showPop();
        } else if (id == com.open.live.R.id.toggle_iv) {
            finish();
        }
    }
}
