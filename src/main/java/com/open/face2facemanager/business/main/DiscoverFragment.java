/*
 * Builds the task tab. Once the host activity exists, it binds its views, sets the title and shows
 * or hides the work, course, schedule and sign entries according to the stored user's role. Clicks
 * open the matching screens, and the toggle button calls the host MainActivity's toggle. The
 * schedule entry shows a loading dialog and asks DiscoverPresenter for schedule info.
 * updateScheduleInfo turns a schedule result into a choice between the create screen, an image
 * screen and a PDF viewer. updateWorkPoint and setRedPotinVisiblity let callers switch the two
 * badge views.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.courses.CoursesManagerActivity;
import com.open.face2facemanager.business.group.SpeakListActivity;
import com.open.face2facemanager.business.notice.NoticeActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.business.schedule.ScheduleActivity;
import com.open.face2facemanager.business.schedule.ScheduleCreateActivity;
import com.open.face2facemanager.business.sign.SignIndexActivity;
import com.open.face2facemanager.business.work.UnapproveWorkActivity;
import com.open.face2facemanager.factory.bean.ScheduleInfo;
import com.open.face2facemanager.utils.PreferencesHelper;

@RequiresPresenter(DiscoverPresenter.class)
public class DiscoverFragment extends BaseFragment<DiscoverPresenter> {

    @BindView(R.id.title_tv)
    TextView tv_title;
    @BindView(R.id.new_point)
    ImageView new_point;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.sl_work)
    View sl_work;
    @BindView(R.id.sl_course)
    View sl_course;
    @BindView(R.id.sl_sign)
    View sl_sign;
    @BindView(R.id.sl_schedul)
    View sl_schedul;
    @BindView(R.id.groupNew)
    View groupNew;
    @BindView(R.id.ll_work)
    LinearLayout llWork;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.ll_community)
    LinearLayout llCommunity;
    @BindView(R.id.ll_notify)
    LinearLayout llNotify;


    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_discover;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it unchanged.
     */
    public void updateWorkPoint(int visiable){
        groupNew.setVisibility(visiable);
    }

    private void initView() {
        // Binding happens here because getView is only available after the view is created; the
        // fields are null before onActivityCreated runs.
        ButterKnife.bind(this, getView());
        tv_title.setText("任务");
        UserBean bean = PreferencesHelper.getInstance().getBean(UserBean.class);
        // With no stored user, every entry keeps the visibility set in the layout.
        if (bean != null) {
            switch (bean.getRole()) {
                // ORGADMIN and PROJECTADMIN share one branch. PROFESSOR hides course, schedule and
                // sign. CLAZZMANAGER shows them but leaves sl_work as in the layout, and any other
                // role changes nothing.
                case "ORGADMIN":
                case "PROJECTADMIN":
                    sl_work.setVisibility(View.GONE);
                    sl_course.setVisibility(View.VISIBLE);
                    sl_schedul.setVisibility(View.VISIBLE);
                    sl_sign.setVisibility(View.VISIBLE);
                    break;
                case "PROFESSOR":
                    sl_course.setVisibility(View.GONE);
                    sl_schedul.setVisibility(View.GONE);
                    sl_sign.setVisibility(View.GONE);
                    break;
                case "CLAZZMANAGER":
                    sl_course.setVisibility(View.VISIBLE);
                    sl_schedul.setVisibility(View.VISIBLE);
                    sl_sign.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The schedule click is bound to the sl_schedul view itself, while the other entries are bound
     * to their ll_ containers.
     */
    @OnClick({com.open.live.R.id.toggle_iv,R.id.ll_work,R.id.ll_course,R.id.ll_sign,R.id.sl_schedul,R.id.ll_community,R.id.ll_notify})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                ((MainActivity) getActivity()).toggle();
                break;
            case R.id.ll_sign:
                startActivity(new Intent(getActivity(), SignIndexActivity.class));
                break;
            case R.id.ll_work:
                startActivity(new Intent(getActivity(), UnapproveWorkActivity.class));
                break;
            case R.id.ll_course:
                Intent intent= new Intent(getActivity(), CoursesManagerActivity.class);
                // Started through the activity, so the result (request code 0) goes to the host
                // activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent,0);
                break;
            case R.id.ll_community:
                startActivity(new Intent(getActivity(), SpeakListActivity.class));
                break;
            case R.id.ll_notify:
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;

            case R.id.sl_schedul:
                // The loading dialog opens before the request; nothing in this class dismisses it.
                DialogManager.getInstance().showNetLoadingView(getActivity());
                getPresenter().getScheduleInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 控制小红点
     *
     * @param visiable
     */
    public void setRedPotinVisiblity(int visiable) {
        new_point.setVisibility(visiable);

    }

    /**
     * 点击日历逻辑
     *
     * @param scheduleInfo
     */

    public void updateScheduleInfo(ScheduleInfo scheduleInfo) {
        // Types other than IMAGE or PDF open nothing.
        if (scheduleInfo == null) {
            //INFO  = null   代表没有设置 ，跳转创建界面
            startActivity(new Intent(getActivity(), ScheduleCreateActivity.class));
        } else {
            if ("IMAGE".equals(scheduleInfo.getType())) {
                //图片
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                // The picture list and the text content travel as extras to ScheduleActivity.
                intent.putExtra("IMAGE_INFO", scheduleInfo.getPictures());
                intent.putExtra("params1", scheduleInfo.getContent());
                startActivity(intent);
            } else if ("PDF".equals(scheduleInfo.getType())) {
                //PDF
                Intent pdfIntent = new Intent(getActivity(), ResourceDetailActivity.class);
                ResourceBean resourceBean = new ResourceBean();
                // The PDF is wrapped in a new ResourceBean with a fixed display name, so the
                // resource viewer can open it like any other resource.
                resourceBean.setLinkUrl( scheduleInfo.getFileUrl());
                resourceBean.setName("项目介绍");
                pdfIntent.putExtra("params1", resourceBean);
                // Extra string handed to ResourceDetailActivity under the "intentstring" key.
                pdfIntent.putExtra("intentstring", "重新发布");
                startActivity(pdfIntent);
            }
        }
    }
}
