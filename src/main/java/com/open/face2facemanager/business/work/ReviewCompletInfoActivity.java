/*
 * Shows one homework activity's completion report as three swipeable tabs (finished, not
 * submitted, not reviewed) and lets staff send reminders to the students in the second or third
 * tab. onCreate reads the activity id and status from the intent, builds the tabs and the floating
 * menu, then asks the presenter for the report. The presenter calls back onSucceed, which builds
 * the tab fragments and a page listener. That listener decides whether the reminder menu is shown,
 * and stores the remind type and student count that onClick and remindSuccess later read.
 * Reminders go back through the presenter, which calls remindSuccess when the send succeeds.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.common.view.fab.FloatingActionButton;
import com.face2facelibrary.common.view.fab.FloatingActionMenu;
import com.face2facelibrary.common.view.imagepicker.view.ViewPagerFixed;
import com.face2facelibrary.common.view.tablayout.SlidingTabLayout;
import com.face2facelibrary.factory.bean.HomeworkReviewUser;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.work.HomeworkReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * description:每个人点评完成情况界面
 */
@Route("reviewCompletInfoActivity")
@RequiresPresenter(ReviewCompletInfoPresenter.class)
public class ReviewCompletInfoActivity extends BaseActivity<ReviewCompletInfoPresenter>implements View.OnClickListener {
    private SlidingTabLayout slidingTabLayout;
    private ViewPagerFixed viewPager;
    private FloatingActionMenu mActionMenu;
    private FloatingActionButton mSmsFab;
    private FloatingActionButton mIMFab;
    /**
     * Channel values sent as notificationRemindChannel in the reminder request; the IM button
     * sends the first and the SMS button the second.
     */
    private String REMINDCHANNEL_IM="IM";
    private String REMINDCHANNEL_SMS="SMS";
    /**
     * Label texts for the two reminder buttons: the review pair is used on the unreviewed tab, the
     * submit pair on the unsubmitted tab and when the menu is first set up.
     */
    private String reviewSmsStr = " 短信提醒评阅作业\n                    (每日一次)";
    private String reviewIMStr = "私信提醒评阅作业\n         (每日一次)";
    private String submitSmsStr = " 短信提醒交作业\n                    (每日一次)";
    private String submitIMStr = "私信提醒交作业\n         (每日一次)";
    /**
     * Stays null until page 1 or 2 is selected with a matching status and a non-zero count, since
     * onPageSelected is the only place it is set.
     */
    private String mRemindType;//提醒类型：评阅REVIEW交作业SUBMIT
    /**
     * Read from the intent extra "params1", and 0 when that extra is absent, which
     * remindReviewHomework treats as having no activity.
     */
    private long mActivityId;
    private String mActivityStatus;//活动状态，决定是否展示提醒按钮
    /**
     * Number shown in the success toast, copied from the size of whichever tab last showed the
     * menu.
     */
    private int mUnFinishStudentCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read before initView, so mActivityId is already set when initView
        // requests the report.
        getIntentData();
        setContentView(R.layout.activity_each_mark_complet_info);
        initView();
    }
    private void getIntentData(){
        mActivityId=getIntent().getLongExtra("params1",0);
        mActivityStatus=getIntent().getStringExtra("params2");
    }
    private void initView(){
        initTitleText("完成情况");
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        slidingTabLayout= (SlidingTabLayout) findViewById(R.id.each_mark_complet_tab);
        viewPager= (ViewPagerFixed) findViewById(R.id.each_mark_vp);
        //设置动画效果
        slidingTabLayout.setStartInterpolator(new AccelerateInterpolator());
        slidingTabLayout.setEndInterpolator(new DecelerateInterpolator(2));
        slidingTabLayout.setTextsize(16);
        slidingTabLayout.setMinScale(0.9f);
        slidingTabLayout.setMaxLength(8);
        mActionMenu=(FloatingActionMenu)findViewById(R.id.work_menu_fab);
        mSmsFab=(FloatingActionButton)findViewById(R.id.send_sms_fab);
        mIMFab=(FloatingActionButton)findViewById(R.id.send_im_fab);
        setActionMenu();
        // The report is requested last, after the tab layout and menu exist, because the callback
        // onSucceed fills the tabs and its listener changes the menu.
        getPresenter().getReviewHomeworkReportList(mActivityId+"");
    }
    private void setActionMenu(){
        mActionMenu.setClosedOnTouchOutside(true);
        mSmsFab.setOnClickListener(this);
        mIMFab.setOnClickListener(this);
        // The menu starts with the submit texts; onPageSelected calls setFabText again to switch
        // between the submit and review labels.
        setFabText(submitSmsStr,submitIMStr,7);
        setFabStyle(mSmsFab);
        setFabStyle(mIMFab);
        mActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {}
        });
    }
    /**
     * The SMS label gets length plus one and an extra drawable from R.mipmap.img_vip, while the IM
     * label gets length unchanged; callers pass 7 for the submit texts and 8 for the review texts.
     */
    private void setFabText(String smsStr,String IMStr,int length){
        mSmsFab.setLabelText(smsStr,length+1,R.mipmap.img_vip);
        mIMFab.setLabelText(IMStr,length);
    }
    private void setFabStyle(FloatingActionButton fab){
        // All three label background colors are set to transparent, so only the text color from
        // text_9 stands out.
        fab.setLabelColors(ContextCompat.getColor(this,R.color.transparent),ContextCompat.getColor(this,R.color.transparent),ContextCompat.getColor(this,R.color.transparent));
        fab.setLabelTextColor(ContextCompat.getColor(this,R.color.text_9));
    }
    /**
     * Does nothing on a null report. The fragment order 0, 1, 2 must match both the type passed to
     * getInstance and the position checks in onPageSelected.
     */
    private void initFragments(HomeworkReportBean bean){
        if(bean==null){
            return;
        }
        List<HomeworkReviewUser> finishedList=bean.getFinishedUserList();//已完成
        List<HomeworkReviewUser> unCompletSubList=bean.getUnSubmitUserList();//未提交
        List<HomeworkReviewUser> unCompletReviewList=bean.getUnReviewUserList();//未评阅
        ArrayList<Fragment> fragments=new ArrayList<>();
        ReviewCompletInfoFragment finishedFragment= ReviewCompletInfoFragment.getInstance(0,finishedList);
        ReviewCompletInfoFragment unCompletSubFragment= ReviewCompletInfoFragment.getInstance(1,unCompletSubList);
        ReviewCompletInfoFragment unCompletReviewFragment= ReviewCompletInfoFragment.getInstance(2,unCompletReviewList);
        fragments.add(finishedFragment);
        fragments.add(unCompletSubFragment);
        fragments.add(unCompletReviewFragment);
        int unSumitSize=0;
        int finishedSize=0;
        int reviewSize=0;
        // A null list counts as 0 in the tab title, just as an empty one does; the fragment also
        // treats a null list as empty.
        if(finishedList!=null&&!finishedList.isEmpty()){
            finishedSize=finishedList.size();
        }
        if(unCompletSubList!=null&&!unCompletSubList.isEmpty()){
            unSumitSize=unCompletSubList.size();
        }
        if(unCompletReviewList!=null&&!unCompletReviewList.isEmpty()){
            reviewSize=unCompletReviewList.size();
        }
        // For example, lists of 5, 3 and 0 users give titles formatted with 5, 3 and 0 from the
        // finished, unsubmit and unreview strings, in that tab order.
        String[]titles={getResources().getString(R.string.finished,finishedSize),getResources().getString(R.string.unsubmit,unSumitSize),getResources().getString(R.string.unreview,reviewSize)};
        slidingTabLayout.setViewPager(viewPager,titles,this,fragments);
        //滑动到第一个界面是，隐藏提醒按钮
        final int finalUnSumitSize = unSumitSize;
        final int finalReviewSize = reviewSize;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // The finished tab never shows the menu, since nobody there needs a reminder.
                if(position==0){
                    mActionMenu.setVisibility(View.GONE);
                }else if(position==1){
                    // Submit reminders are offered only while the status is "INPROGRESS" and
                    // someone has not submitted; for example, INPROGRESS with 3 unsubmitted shows
                    // the menu and sets the count to 3.
                    if("INPROGRESS".equals(mActivityStatus)&& finalUnSumitSize >0){
                        mActionMenu.setIcon(getResources().getDrawable(R.mipmap.icon_work_remind));
                        mRemindType="SUBMIT";
                        mUnFinishStudentCount= finalUnSumitSize;
                        setFabText(submitSmsStr,submitIMStr,7);
                        mActionMenu.setVisibility(View.VISIBLE);
                    }else{
                        mActionMenu.setVisibility(View.GONE);
                    }
                }else if(position==2){
                    // Review reminders are offered only while the status is "REVIEWING" with at
                    // least one unreviewed student; with a count of 0 the menu stays hidden even
                    // during REVIEWING.
                    if("REVIEWING".equals(mActivityStatus)&& finalReviewSize >0){
                        mActionMenu.setIcon(getResources().getDrawable(R.mipmap.icon_workinteraction_score));
                        mRemindType="REVIEW";
                        mUnFinishStudentCount= finalReviewSize;
                        setFabText(reviewSmsStr,reviewIMStr,8);
                        mActionMenu.setVisibility(View.VISIBLE);
                    }else{
                        mActionMenu.setVisibility(View.GONE);
                    }
                }
                LogUtil.i("onPageSelected = " + position);
            }
        });
    }
    //获取完成情况之后对fragment初始化
    public void onSucceed(HomeworkReportBean bean)
    {
        initFragments(bean);
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_im_fab:
                // IM reminders have no VIP check; they send whatever remind type the current tab
                // last set.
                remindReviewHomework(mActivityId,REMINDCHANNEL_IM,mRemindType);
                mActionMenu.close(true);
                break;
            case R.id.send_sms_fab:
                // SMS reminders need VIP. Otherwise a pay dialog opens and the method returns
                // without sending anything or closing the menu.
                if(!TApplication.getInstance().getIsVip()){
                    DialogManager.showPayDialog(this, getResources().getString(R.string.vip_function_hint),
                            getResources().getString(R.string.vip_contacts_1), getResources().getString(R.string.vip_contacts_number_1),
                            "", "",
                            "https://m.vendor.example/" + getResources().getString(R.string.vip_dredge_func_url, TApplication.getInstance().getOrganizationId(), "monitorSMS"), getResources().getString(R.string.vip_function_dredge));
                    return;
                }
                remindReviewHomework(mActivityId,REMINDCHANNEL_SMS,mRemindType);
                mActionMenu.close(true);
                break;
        }
    }
    private void remindReviewHomework(long activityId,String remindChannel,String remindType){
        // 0 is the getLongExtra default, so a missing id stops here before any request reaches the
        // presenter.
        if(activityId==0l){
            return;
        }
        getPresenter().remindReviewHomework(activityId+"",remindChannel,remindType);
    }
    public void remindSuccess(){
        // The count comes from the tab that last showed the menu, not from the server response.
        ToastUtils.showShort("已向"+mUnFinishStudentCount+"位未完成的学员发送提醒");
    }
}
