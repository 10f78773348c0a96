/*
 * Shows one notice fetched by id, including author, text, images, read counts and attachments,
 * plus a menu to share or delete it. The id arrives in the "params1" extra; initView asks the
 * presenter for it, and the presenter's success callback calls setViewData. A successful delete
 * reaches deleteSuccess, which returns RESULT_OK so NoticeActivity reloads its list. The title-bar
 * menu button does nothing until setViewData has built bottomDialog.
 */
package com.open.face2facemanager.business.notice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ImShareUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facecommon.vote.NoticeExtAdapter;
import com.open.face2facecommon.vote.NoticeExtBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.ChatGropuListActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(NoticeDetailPresenter.class)
public class NoticeDetailActivity extends BaseActivity<NoticeDetailPresenter> {

    @BindView(R.id.notice_detail_title_tv)
    TextView mNoticeTitleTv;
    @BindView(R.id.notice_detail_pic)
    SimpleDraweeView mPicIv;
    @BindView(R.id.notice_detail_name_tv)
    TextView mNameTv;
    @BindView(R.id.notice_detail_role_tv)
    TextView mRoleNameTv;
    @BindView(R.id.notice_detail_date_tv)
    TextView mDateTv;
    @BindView(R.id.notice_detail_content_tv)
    TextView mContentTv;
    @BindView(R.id.notice_detail_ngv)
    NineGridView mImgGv;

    private String mNoticeId;
    private AvatarHelper avatarHelper;
    @BindView(R.id.noticeUnRead)
    TextView noticeUnRead;
    @BindView(R.id.noticeRead)
    TextView noticeRead;

    @BindView(R.id.extRecycleView)
    RecyclerView extRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; initView finishes the screen if it is null or empty.
        mNoticeId = getIntent().getStringExtra("params1");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // With no id, no request is made. The return is needed because finish() does not stop the
        // rest of initView from running.
        if (TextUtils.isEmpty(mNoticeId)) {
            showToast("通知公告为空");
            finish();
            return;
        }

        avatarHelper = new AvatarHelper();
        initTitleText("公告详情");

        DialogManager.getInstance().showNetLoadingView(this);


        getPresenter().getNotice(mNoticeId);
    }

    /**
     * Null until the first notice loads, which is why the menu click checks for null.
     */
    CustomBottomDialog bottomDialog;

    /**
     * Each call rebuilds the title icon, the menu dialog and the attachment adapter from the given
     * notice.
     */
    public void setViewData(NoticeEntity bean) {

        setTitleRigthIcon(R.mipmap.icon_log_more_sdudent, new Action1<View>() {
            @Override
            public void call(View view) {
                if (bottomDialog != null) {
                    bottomDialog.show();
                }
            }
        });

        UserBean user = bean.getUser();
        mNoticeTitleTv.setText(bean.getTitle());
        mDateTv.setText(bean.getCreateDate());
        mContentTv.setText(bean.getContent());
        // With no user, the author name, role and avatar views keep their layout defaults.
        if (user != null) {
            mNameTv.setText(user.getName());
            mRoleNameTv.setText(user.getRole());
            String role = user.getRole();
            CommonUtils.setRole(mRoleNameTv,role);

            String avatar = user.getAvatar();
            avatarHelper.initAvatar(mPicIv, avatar, user.getIdentification() + "",
                    TApplication.getInstance().clazzId + "", user.getRole());
        }

        // The image grid is hidden when the picture list is null or empty.
        List<ImageInfo> imageInfoList = bean.getPictures();
        if (imageInfoList != null && !imageInfoList.isEmpty()) {
            mImgGv.setVisibility(View.VISIBLE);
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(NoticeDetailActivity.this, imageInfoList);
            mImgGv.setAdapter(nineGridViewClickAdapter);
        } else {
            mImgGv.setVisibility(View.GONE);
        }

        // Share (1) is always offered. Delete (2) is added only when getOperationStatus() is 1.
        bottomDialog = new CustomBottomDialog(mContext);
        bottomDialog.addBottomItemView(1, "分享");
        if (bean.getOperationStatus() == 1) {
            bottomDialog.addBottomItemView(2, "删除");
        }
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View v, int position) {

                bottomDialog.dismiss();
                // The values 1 and 2 compared here are the ones passed to addBottomItemView above.
                if (position == 1) {
                    // Builds a share payload from the notice id and title and hands it to the
                    // group picker screen.
                    ImShareGlobalEntity imShareBean = ImShareUtils.builderShareBean("ACTIVITY", mNoticeId, "NOTICE",
                            bean.getTitle(), "", "", "");
                    Intent intent = new Intent(mContext, ChatGropuListActivity.class);
                    intent.putExtra("shareBean", imShareBean);
                    startActivity(intent);
                } else if (position == 2) {
                    // The overlay is shown before the delete request; on success, deleteSuccess
                    // closes this screen.
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().deleteNotice(bean.getIdentification() + "");
                }
            }
        });

        SpannableHelper spUnRead = new SpannableHelper("未读 " + bean.getUnReadPeopleCount());
        spUnRead.partTextViewColor(bean.getUnReadPeopleCount(), Color.parseColor("#FF4C0F"));
        noticeUnRead.setText(spUnRead);

        SpannableHelper spRead = new SpannableHelper("已读 " + bean.getPeopleCount());
        spRead.partTextViewColor(bean.getPeopleCount(), Color.parseColor("#FF4C0F"));
        noticeRead.setText(spRead);


        // An attachment with file type "PDF" opens ResourceDetailActivity with its URL, name, type
        // and id. Any other type, including a null type, opens the in-app browser on a preview
        // address that has the file URL appended.
        NoticeExtAdapter extAdapter = new NoticeExtAdapter(bean.getNoticeFileList());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        extRecycleView.setLayoutManager(layoutManager);
        extRecycleView.setAdapter(extAdapter);
        extAdapter.setOnDetailClickListener(new Action1<NoticeExtBean>() {
            @Override
            public void call(NoticeExtBean noticeExtBean) {
                Intent intent;
                // Calling equals on the literal keeps a null file type from throwing, so such a
                // file falls to the browser branch.
                if ("PDF".equals(noticeExtBean.getFileType())) {
                    intent = new Intent(NoticeDetailActivity.this, ResourceDetailActivity.class);
                    intent.putExtra("params1", noticeExtBean.getFileUrl());
                    intent.putExtra("params2", noticeExtBean.getFileName());
                    intent.putExtra("params4", noticeExtBean.getFileType());
                    intent.putExtra("params5", noticeExtBean.getIdentification());
                    intent.putExtra("params6", false);
                    intent.putExtra("notShowShareBtn", true);
                    intent.putExtra("params7", false);
                }else {
                    intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("params1", "https://previewfile.example/?ssl=1&furl="+noticeExtBean.getFileUrl());
                    intent.putExtra("params2", noticeExtBean.getFileName());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * NoticeActivity checks only the result code, so the empty Intent carries no data.
     */
    public void deleteSuccess() {
        ToastUtils.showShort("删除成功");
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }
}
