/*
 * Shows one activity's title, content and picture grid. onCreate reads the course id from
 * "intentCourseId" and the activity id from "params1", shows a loading dialog and asks the
 * presenter for the data. The presenter's success callback passes the result back into updateView.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.ActiveInfoBean;

import java.util.List;

@RequiresPresenter(ThemePresenter.class)
public class ThemeActivity extends BaseActivity<ThemePresenter> {
    @BindView(R.id.send_work_title)
    TextView sendWorkTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_pic)
    NineGridView gvPic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        initTitle("主题");
        // A missing extra yields -1, which is still sent to the server as-is.
        long intentorganizeId = getIntent().getLongExtra("intentCourseId", -1);
        long activityId = getIntent().getLongExtra("params1", -1);

        DialogManager.getInstance().showNetLoadingView(this);

        getPresenter().getTheme(activityId,intentorganizeId);

    }

    public void updateView(ActiveInfoBean act) {
        sendWorkTitle.setText(act.getTitle());
        tvContent.setText(act.getContent());
        // Same view as the bound gvPic field, looked up again by id.
        NineGridView gv_pic = (NineGridView) findViewById(R.id.gv_pic);
        List<ImageInfo> pictureList = act.getPictureList();
        // A null or empty picture list hides the grid; INVISIBLE keeps its space in the layout.
        if(pictureList==null||pictureList.isEmpty()){
            gv_pic.setVisibility(View.INVISIBLE);
        }else{
            gv_pic.setVisibility(View.VISIBLE);
            // A new adapter is built on each update from the current picture list.
            gv_pic.setAdapter(new NineGridViewClickAdapter(this, pictureList));


        }
    }

}
