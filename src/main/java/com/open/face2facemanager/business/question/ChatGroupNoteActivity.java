/*
 * Read-only detail screen for a discussion group topic. onCreate reads the course and activity
 * ids, shows a loading dialog and asks ChatGroupPresenter to fetch the topic; the presenter's
 * success callback then calls updateView with the result.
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

@RequiresPresenter(ChatGroupPresenter.class)
public class ChatGroupNoteActivity extends BaseActivity<ChatGroupPresenter> {

    @BindView(R.id.send_work_title)
    TextView sendWorkTitle;
    @BindView(R.id.tv_content)
    TextView  tvContent;
    @BindView(R.id.content_ngv)
    NineGridView content_ngv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupnote);
        ButterKnife.bind(this);
        initTitle("讨论组详情");
        // Missing extras default to -1 and are still sent to the presenter unchanged.
        long courseId = getIntent().getLongExtra("intentCourseId", -1);
        long activityId = getIntent().getLongExtra("params1", -1);
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getTheme(activityId,courseId);
    }

    public void updateView( ActiveInfoBean result) {
        sendWorkTitle.setText(result.getTitle());
        tvContent.setText(result.getContent());
        List<ImageInfo>imgs=result.getPictureList();
        // With no pictures the grid is hidden with INVISIBLE, which keeps its layout space.
        // Otherwise a click adapter built from the picture list fills it.
        if(imgs==null||imgs.isEmpty()){
           content_ngv.setVisibility(View.INVISIBLE);
       }else{
           content_ngv.setVisibility(View.VISIBLE);
           NineGridViewClickAdapter nineGridViewClickAdapter=new NineGridViewClickAdapter(this,imgs);
           content_ngv.setAdapter(nineGridViewClickAdapter);
       }

    }


}
