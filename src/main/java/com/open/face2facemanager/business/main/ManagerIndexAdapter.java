/*
 * Binds each ActivityTaskBean on a manager home screen into the row layout chosen by its view
 * type. It covers sign summaries, course counts, course cards with an add-activity popup and a
 * live-entry button, sign rates, section titles, a live notice, course rows, four counters and a
 * radar chart. convert branches once on the holder's view type and reads only the part of the item
 * that type uses. The host sets the multi-class flag and two listeners. The menu listener is
 * attached while rows bind, so it has to be set before binding, while the index listener is looked
 * up only when a tap happens. One popup, built in the constructor, serves every course card.
 */
package com.open.face2facemanager.business.main;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import charting.charts.RadarChart;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.open.face2facecommon.basecommon.MultipleItemQuickAdapter;
import com.open.face2facecommon.course.bean.CoursesAllBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.sign.SignLabelBean;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.classreport.bean.LearningConditionData;
import com.open.face2facemanager.business.expert.ActivityPop;
import com.open.face2facemanager.view.RadarChartUtil;

import java.util.List;

public class ManagerIndexAdapter extends MultipleItemQuickAdapter<ActivityTaskBean> {

    /**
     * Of all the view types convert handles, only this one is registered with a layout in the
     * constructor; the other types appear in convert as numeric literals.
     */
    public static final int TYPE_CHART = 11234;
    private boolean fromMultiClass; //是否从多课堂跳转 默认从单课堂跳转
    /**
     * Kept as an Activity rather than a plain Context because it both resolves string resources
     * and hosts the add-activity popup.
     */
    private Activity mContext;
    /**
     * A single popup is shared by all course cards, and each tap points it at the tapped row's
     * course before showing it, so it never holds more than one course at a time.
     */
    private ActivityPop mAddActivityPop;

    /**
     * 是否从多课堂跳转 默认从单课堂跳转
     */
    public void setFromMulitClass(boolean fromMultiClass) {
        // Only rows bound after this call see the new value, because the adapter does not refresh
        // itself here; rows already on screen keep their activity-layout visibility until they are
        // rebound.
        this.fromMultiClass = fromMultiClass;
    }

    /**
     * The raw data list goes straight to the base adapter, which owns the item list this adapter
     * binds from.
     */
    public ManagerIndexAdapter(Activity context, List data) {
        super(context, data);

        // Registers the radar-chart layout so that items reporting TYPE_CHART inflate
        // item_home_chart.
        addItemType(TYPE_CHART, R.layout.item_home_chart);
        mContext = context;
        // The popup is created once, in ADD_ACTIVITY mode, and reused for every add-task tap.
        mAddActivityPop = new ActivityPop(mContext, ActivityPop.ADD_ACTIVITY);

    }

    /**
     * The live buttons read this field when tapped, not when bound, so it can be set after
     * binding; while it is null, taps on a live button do nothing.
     */
    private IndexClickListener indexClickListener;

    public void setIndexClickListener(IndexClickListener indexClickListener) {
        this.indexClickListener = indexClickListener;
    }

    /**
     * Handed to the views by reference while rows bind, so replacing it later does not reach rows
     * already bound until they rebind.
     */
    private View.OnClickListener menuListener;

    public void setMenuClickListener(View.OnClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void convert(BaseViewHolder helper, ActivityTaskBean item) {

        // Each case reads only the views and the item fields its own layout provides, so adding a
        // new type needs a new case here and a layout registered for it.
        switch (helper.getItemViewType()) {
            case 100: // sign label
                TextView homeLabelSignTv = helper.getView(R.id.home_label_sign_tv);
                TextView homeLabelSignAllTv = helper.getView(R.id.home_label_sign_all_tv);
                SignLabelBean signLabelBean = item.getSignLabel();
                // If the label bean is missing, the two text views keep the text left from their
                // earlier binding.
                if (signLabelBean != null) {
                    homeLabelSignTv.setText(signLabelBean.getTodaySing());
                    homeLabelSignAllTv.setText(signLabelBean.getAllSign());
                }
                break;
            case 103: // sign info
                TextView teacherSignTimeTv = helper.getView(R.id.teacher_sign_time_tv);
                TextView teacherSignTypeTv = helper.getView(R.id.teacher_sign_type_tv);
                SignResponse signBean = item.getSignBean();
                // The time line reads as begin, a dash, end, then the status text built from the
                // task status; for example, 09:00 and 10:00 with a status text S give "09:00 -
                // 10:00 S".
                teacherSignTimeTv.setText(signBean.getBeginTime() + " - " + signBean.getEndTime() + " " + signBean.getTaskStatusStr(signBean.getTaskStatus()));
                String signType = Config.getSignType(signBean.getSignType());
                // When the sign type maps to an empty string, the view keeps the text it already
                // had and is not cleared.
                if (!TextUtils.isEmpty(signType)) {
                    teacherSignTypeTv.setText(signType);
                }
                break;
            case 115: // all courses count
                TextView allCoursesCountTv = helper.getView(R.id.all_courses_count_tv);
                CoursesAllBean coursesAllBean = item.getCoursesAll();
                if (coursesAllBean != null) {
                    allCoursesCountTv.setText(mContext.getString(R.string.integer_count, coursesAllBean.getCourseCount()));
                }
                break;
            case 109: // home courses label
                TextView homeCoursesLabelTv = helper.getView(R.id.home_courses_label_tv);
                homeCoursesLabelTv.setText(item.getTodayCourses());
                break;
            case 112: // today courses
                SimpleDraweeView todayCoursesIv = helper.getView(R.id.today_courses_iv);
                TextView titleTv = helper.getView(R.id.today_courses_title_tv);
                TextView intoLiveTv = helper.getView(R.id.today_courses_into_live_tv);
                TextView todayCoursesTime = helper.getView(R.id.today_courses_time_tv);
                TextView todayCoursesTeacher = helper.getView(R.id.today_courses_teacher);
                TextView todayCoursesAddr = helper.getView(R.id.today_courses_address_tv);
                LinearLayout todayCoursesActivityLayout = helper.getView(R.id.today_courses_activity_layout);
                TextView addTaskTv = helper.getView(R.id.today_courses_add_task_tv);
                TextView addTaskCountTv = helper.getView(R.id.today_courses_task_count_tv);
                LinearLayout todayCoursesTaskLayout = helper.getView(R.id.today_courses_task_layout);
                TextView selectCourseTag = helper.getView(R.id.selectCourseTag);
                TextView todayCoursesAssistantTv = helper.getView(R.id.today_courses_assistant_tv);

                // The task layout is always hidden on this card; the activity layout is hidden
                // only when the screen was opened from the multi-class entry.
                todayCoursesTaskLayout.setVisibility(View.GONE);
                if (fromMultiClass) {
                    todayCoursesActivityLayout.setVisibility(View.GONE);
                } else {
                    todayCoursesActivityLayout.setVisibility(View.VISIBLE);
                }

                final CoursesBean coursesBean = item.getCourses();
                if (coursesBean != null) {

                    if (TextUtils.isEmpty(coursesBean.getAssistantName())) {
                        todayCoursesAssistantTv.setVisibility(View.GONE);
                    } else {
                        todayCoursesAssistantTv.setVisibility(View.VISIBLE);
                        todayCoursesAssistantTv.setText("助教：" + coursesBean.getAssistantName());
                    }
                    // num picks the fallback cover image. Electives keep their custom order; LIVE
                    // and MULTI_LIVE courses switch to -1. A LIVE course with custom order 3
                    // therefore asks getCourseBg for -1, while an elective with order 3 asks for
                    // 3.
                    int num = coursesBean.getCustomOrder();
                    // Electives show the elective tag and hide the add-task button, so no activity
                    // can be added to them from this card.
                    if (("ELECTIVE").equals(coursesBean.getType())) {
                        selectCourseTag.setVisibility(View.VISIBLE);
                        addTaskTv.setVisibility(View.GONE);
                    } else {
                        selectCourseTag.setVisibility(View.INVISIBLE);
                        addTaskTv.setVisibility(View.VISIBLE);
                        if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType())) {
                            num = -1;
                        }
                    }
                    // Live courses have no physical place, so the address line is hidden for both
                    // live types.
                    if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType())) {
                        todayCoursesAddr.setVisibility(View.GONE);
                    } else {
                        todayCoursesAddr.setVisibility(View.VISIBLE);
                    }

                    String courseImgUrl = coursesBean.getCourseImageUrl();
                    // With no image URL, the fallback is a res-scheme URI whose path is the
                    // drawable id returned by getCourseBg, which Fresco loads as a local resource.
                    if (!TextUtils.isEmpty(courseImgUrl)) {
                        ImageUtils.displayImage(mContext, todayCoursesIv, courseImgUrl);
                    } else {
                        FrecoFactory.getInstance().disPlay(todayCoursesIv, new Uri.Builder()
                                .scheme("res")
                                .path(String.valueOf(TeacherPresenter.getCourseBg(num)))
                                .build());
                    }

                    titleTv.setText(coursesBean.getName());
                    // If either begin or end time is empty, only the course date is shown;
                    // otherwise the text is the date, a space, then begin-end, e.g. D + "
                    // 09:00-10:00".
                    todayCoursesTime.setText(TextUtils.isEmpty(coursesBean.beginTime) || TextUtils.isEmpty(coursesBean.endTime) ? coursesBean.courseDate : coursesBean.courseDate + " " + coursesBean.beginTime + "-" + coursesBean.endTime);
                    todayCoursesTeacher.setText(coursesBean.getMainTeacherName());
                    todayCoursesAddr.setText(TextUtils.isEmpty(coursesBean.location) ? "暂无地点" : coursesBean.location);
                    // The activity count goes into the activity_count format string and appears
                    // only when the course bean is present.
                    addTaskCountTv.setText(mContext.getString(R.string.activity_count, coursesBean.getActivityCount()));
                }
                // The listener captures this row's coursesBean, so each tap tells the shared popup
                // which course to show before it opens.
                addTaskTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logs the add-activity analytics event under the id held in string
                        // resources, before the popup opens.
                        TongjiUtil.tongJiOnEvent(mContext, mContext.getResources().getString(R.string.id_addactivity));

                        mAddActivityPop.setCoursesBean(coursesBean);
                        mAddActivityPop.showPopWin(mContext);
                    }
                });
                // For LIVE courses the button image depends on whether the signed-in user is the
                // main teacher: the uid is compared as a string with the teacher id, which is
                // turned into a string by joining it to an empty string.
                if (coursesBean != null && "LIVE".equals(coursesBean.getType())) {
                    String uid = BaseApplication.getInstance().getAppSettingOption().getUid();
                    if (uid.equals("" + coursesBean.getMainTeacherId())) {
                        intoLiveTv.setBackgroundResource(R.mipmap.icon_home_outlive);
                    } else {
                        intoLiveTv.setBackgroundResource(R.mipmap.icon_home_inlive);
                    }
                    intoLiveTv.setVisibility(View.VISIBLE);
                    intoLiveTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (indexClickListener != null) {
                                // Passes the course identification as a string together with the
                                // whole item, so the host can tell which row started the live
                                // entry.
                                indexClickListener.toLive("" + coursesBean.getIdentification(), item);
                            }
                        }
                    });
                } else if (coursesBean != null && "MULTI_LIVE".equals(coursesBean.getType())){

                    // For MULTI_LIVE the user's live role decides the image when an auth user is
                    // present, and only Broadcaster gets the outlive image; without an auth user
                    // it falls back to the same uid check used for LIVE.
                    CoursesBean.AuthUser authUser = coursesBean.getAuthUser();
                    if (authUser != null) {
                        if ("Broadcaster".equals(authUser.getLiveRole())) {
                            intoLiveTv.setBackgroundResource(R.mipmap.icon_home_outlive);
                        } else {
                            intoLiveTv.setBackgroundResource(R.mipmap.icon_home_inlive);
                        }
                    } else {
                        String uid = BaseApplication.getInstance().getAppSettingOption().getUid();
                        if (uid.equals("" + coursesBean.getMainTeacherId())) {
                            intoLiveTv.setBackgroundResource(R.mipmap.icon_home_outlive);
                        } else {
                            intoLiveTv.setBackgroundResource(R.mipmap.icon_home_inlive);
                        }
                    }
                    intoLiveTv.setVisibility(View.VISIBLE);
                    intoLiveTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (indexClickListener != null) {
                                indexClickListener.toLive("" + coursesBean.getIdentification(), item);
                            }
                        }
                    });
                } else {
                    // Course types other than the two live ones hide the live button, so a
                    // recycled view does not keep a button from an earlier live row.
                    intoLiveTv.setVisibility(View.GONE);
                }
                break;
            case 106: // sign rate
                TextView signCount = helper.getView(R.id.all_sign_count_tv);
                TextView signedCount = helper.getView(R.id.all_sign_finished_tv);
                TextView signedRate = helper.getView(R.id.all_sign_percentage_tv);
                SignRateBean signRateBean = item.getSignRate();
                // The total and signed counts both go through format strings, and the signed
                // number inside the sentence is then shown in the main color and bold.
                signCount.setText(mContext.getString(R.string.integer_count, signRateBean.getSignCount()));
                String signTime = mContext.getString(R.string.sign_count, signRateBean.getSignedCount());

                signedCount.setText(new SpannableHelper(signTime)
                        .partNumColor(mContext.getResources().getColor(R.color.main_color))
                        .partTextBold(signRateBean.getSignedCount() + ""));
                // The history rate is shown exactly as the bean returns it, with no formatting
                // here.
                signedRate.setText(signRateBean.getHistorySignedRate());
                break;
            case 222: // title
                ImageView titleIconIv = helper.getView(R.id.homeTitleIcon);
                TextView titleNameTv = helper.getView(R.id.homeTitle);

                TextView titleSubTv = helper.getView(R.id.homeSubTitle);
                titleSubTv.setVisibility(View.GONE);
                titleIconIv.setImageResource(item.getTitleIcon());
                // Shows the name followed by the course count in brackets, e.g. name N with count
                // 3 becomes "N(3)", and the subtitle is hidden.
                titleNameTv.setText(item.getName() + "("+item.getCourseCount()+")");

                break;
            case 113: // live notice
                FrameLayout liveCourseLayout = helper.getView(R.id.live_courses_layout);
                // The live notice layout is always shown; only the state icon depends on the bean.
                liveCourseLayout.setVisibility(View.VISIBLE);
                ImageView liveStateIv = helper.getView(R.id.home_live_state_iv);
                LiveBean bean = item.getLiveBean();
                // The state icon shows only when a live bean is present and its living flag equals
                // 1; any other value or a missing bean hides it.
                if (bean != null && bean.getLiving() == 1) {
                    liveStateIv.setVisibility(View.VISIBLE);
                } else {
                    liveStateIv.setVisibility(View.GONE);
                }
                break;
            case 223: // course under a sub title

                ShapeConstraintLayout rootLayout = helper.getView(R.id.rootLayout);
                TextView coursesStatus = helper.getView(R.id.indexCourseStatus);
                TextView coursesTimeTv = helper.getView(R.id.indexCourseTime);
                ImageView coursesTagIv = helper.getView(R.id.indexCourseImg);
                TextView coursesTag = helper.getView(R.id.indexCourseTag);
                TextView coursesTitle = helper.getView(R.id.indexCourseTitle);
                TextView coursesTeacherTv = helper.getView(R.id.indexCourseTeacher);
                TextView coursesLoactionTv = helper.getView(R.id.indexCourseLocation);
                TextView coursesEvationTv = helper.getView(R.id.indexCourseEvaluation);
                TextView coursesReflectionTv = helper.getView(R.id.indexCourseReflection);
                TextView coursesLiveTv = helper.getView(R.id.indexCourseLive);
                TextView coursesMoreTv = helper.getView(R.id.indexCourseMore);

                // Returning here skips every update below, so a recycled row with no course keeps
                // the content from its earlier binding.
                if(item.getCourses() == null){
                    return;
                }
                coursesMoreTv.setVisibility(View.GONE);
                CoursesBean coursesBean1 = item.getCourses();

                coursesTitle.setText(coursesBean1.getName());

                // Multi-session courses show a date range from course date to end date, and other
                // types show a begin-to-end time.
                if("MULTI".equals(coursesBean1.getType())){
                    coursesTimeTv.setText(coursesBean1.getCourseDate() + " ~ " + coursesBean1.getEndDate());
                } else {
                    coursesTimeTv.setText(coursesBean1.getBeginTime() + " - " + coursesBean1.getEndTime());
                }

                coursesTeacherTv.setText("讲师: " + coursesBean1.getMainTeacherName());

                // For live types the location line shows the assistant instead, with a placeholder
                // when no assistant is named, and the status badge becomes visible.
                if (coursesBean1.getType().equals("LIVE")||coursesBean1.getType().equals("MULTI_LIVE")) {
                    if (TextUtils.isEmpty(coursesBean1.getAssistantName())) {
                        coursesLoactionTv.setText("助教: 暂无助教");
                    } else {
                        coursesLoactionTv.setText("助教: " + coursesBean1.getAssistantName());
                    }
                    coursesTagIv.setImageResource(R.mipmap.icon_stu_course_live);
                    coursesStatus.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(coursesBean1.getLiveStatus())) {
                        // Each known status sets its own background, text color, label and left
                        // icon; only LIVING gets an icon. An empty or unknown status leaves the
                        // badge styled as it was before.
                        switch (coursesBean1.getLiveStatus()) {
                            case "WAITING":
                                coursesStatus.setBackgroundResource(R.drawable.index_holder_notbegin_bg);
                                coursesStatus.setTextColor(Color.parseColor("#69768F"));
                                coursesStatus.setText("未开始");
                                TextViewUtils.setDrawablesLeft(coursesStatus, 0);
                                break;
                            case "LIVING":
                                coursesStatus.setBackgroundResource(R.drawable.index_holder_beging_bg);
                                coursesStatus.setTextColor(Color.parseColor("#FF4C0F"));
                                coursesStatus.setText("进行中");
                                TextViewUtils.setDrawablesLeft(coursesStatus, R.mipmap.icon_stu_doing);
                                break;
                            case "END":
                                coursesStatus.setBackgroundResource(R.drawable.index_holder_ending_bg);
                                coursesStatus.setTextColor(Color.parseColor("#9FA7B5"));
                                coursesStatus.setText("已结束");
                                TextViewUtils.setDrawablesLeft(coursesStatus, 0);
                                break;
                        }
                    }


                } else {
                    if (TextUtils.isEmpty(coursesBean1.getLocation())) {
                        coursesLoactionTv.setText("地点: 暂无地点");
                    } else {
                        coursesLoactionTv.setText("地点: " + coursesBean1.getLocation());
                    }
                    coursesTagIv.setImageResource(R.mipmap.icon_stu_course_normal);
                    coursesStatus.setVisibility(View.GONE);
                }


                // The live, evaluation, reflection and more views are always hidden on this row,
                // whatever the course type.
                coursesLiveTv.setVisibility(View.GONE);

                if (coursesBean1.getType().equals("ELECTIVE")) {
                    coursesTag.setVisibility(View.VISIBLE);
                } else {
                    coursesTag.setVisibility(View.GONE);
                }
                coursesEvationTv.setVisibility(View.GONE);
                coursesReflectionTv.setVisibility(View.GONE);
                break;

            case 139: // examine counters
                // Each count is turned into a string before it is set, so the int is never taken
                // for a resource id.
                helper.setText(R.id.teacher_head_homework_tv, (item.getHomeworkCount() + ""));
                helper.setText(R.id.signSumText, (item.getSignCount() + ""));
                helper.setText(R.id.teacher_head_evaluate_tv, (item.getEvaluationCount() + ""));
                helper.setText(R.id.teacher_head_introspection_tv, (item.getIntrospectionCount() + ""));

                // All four counter areas share the menu listener, so it must tell them apart by
                // the clicked view's id.
                helper.setOnClickListener(R.id.teacher_head_homework_layout, menuListener);
                helper.setOnClickListener(R.id.signSumLayout, menuListener);
                helper.setOnClickListener(R.id.teacher_head_evaluate_layout, menuListener);
                helper.setOnClickListener(R.id.teacher_head_introspection_layout, menuListener);

                break;

            case TYPE_CHART:

                // The chart bean is cast without a check, so a TYPE_CHART item must hold a
                // SyntheticalAuthenticate or binding throws ClassCastException.
                LearningConditionData.SyntheticalAuthenticate chartBean = (LearningConditionData.SyntheticalAuthenticate) item.getChartBean();

                RadarChart radarChart = helper.getView(R.id.radarChart);
                // Drawing the chart is left to RadarChartUtil, which gets the chart view, the data
                // and a true flag.
                RadarChartUtil.setRadarClassData(radarChart, chartBean, true);

                // The subtitle in the chart row uses the same menu listener as the counter row, so
                // the listener also has to recognise this id.
                helper.setOnClickListener(R.id.homeSubTitle,menuListener);

                break;
        }
    }

    /**
     * Lets the host open live sessions; it receives the course identification as a string and the
     * bound item.
     */
    public interface IndexClickListener {
        void toLive(String id, ActivityTaskBean bean);
    }

}
