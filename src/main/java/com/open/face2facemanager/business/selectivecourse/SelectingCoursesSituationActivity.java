/*
 * Shows the elective-course situation as one flat list with three row types: a header per elective
 * group (211), a middle row per course (212) and a closing row for each group's last course (213).
 * onCreate shows a loading view and asks the presenter for the group list. The public
 * selectingCourseRootBeanList method flattens the groups it receives into the adapter's list, and
 * onSuccess shows a course-detail popup. Tapping a header opens the group's name list. Tapping a
 * course row requests its template. Tapping the row's middle_line opens that course's own name
 * list.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.course.CourseDetailPopUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.course.SelectingCourseBagBean;
import com.open.face2facecommon.factory.course.SelectingCourseBagItemBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facecommon.factory.course.SelectingCourseVO;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课情况页面
 */
@Route("SelectingCoursesSituationActivity")
@RequiresPresenter(SelectingCoursesCenterListPresenter.class)
public class SelectingCoursesSituationActivity extends
    BaseActivity<SelectingCoursesCenterListPresenter> {
  private RecyclerView mSituationRecycleview;
  private CoursesSituationAdapter coursesSituationAdapter;
  private ImageView notice_iv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selecting_courses_situation);
    initView();
    initTitle("");
    notice_iv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DialogManager.getInstance().showNoteOnlyOneButton(mContext, "提示",
            "新增、修改选修课，请至管理PC后台—课程管理");
      }
    });

    // The loading indicator goes up before the request so the user sees progress while the list
    // loads.
    DialogManager.getInstance().showNetLoadingView(mContext);
    getPresenter().v36getSelectCourseList();
  }

  private void initView() {
    mSituationRecycleview = (RecyclerView) findViewById(R.id.situation_recycleview);
    notice_iv = (ImageView) findViewById(R.id.notice_iv);

    findViewById(R.id.bottom_line).setVisibility(View.GONE);
    findViewById(R.id.title_bar).setBackgroundColor(
        getResources().getColor(R.color.course_online_bg_color));

    LinearLayoutManager layoutManager = new LinearLayoutManager(SelectingCoursesSituationActivity.this);

    mSituationRecycleview.setNestedScrollingEnabled(false);

    mSituationRecycleview.setFocusable(false);
    mSituationRecycleview.setLayoutManager(layoutManager);
    mSituationRecycleview.setHasFixedSize(true);
    mSituationRecycleview.setItemAnimator(new DefaultItemAnimator());

    coursesSituationAdapter = new CoursesSituationAdapter(mContext);
    mSituationRecycleview.setAdapter(coursesSituationAdapter);
    // The placeholder is the anchor view that onSuccess hands to the course-detail popup.
    mPlaceHolder = findViewById(R.id.placeHolder);
  }

  /**
   * One list object is reused across calls. It is cleared at the start of each fill and handed to
   * the adapter as is.
   */
  private List<SelectingCourseVO> selectingCourseVOList = new ArrayList<>();

  //填充数据
  public void selectingCourseRootBeanList(
      List<SelectingCourseRootBean> selectingCourseRootBeanList) {
    // Flattening example: two groups with two courses and one course become [211, 212, 213, 211,
    // 213]. The second header turns the first group's last 212 into 213, and the check after the
    // loop does the same for the final group.
    selectingCourseVOList.clear();
    for (int i = 0; i < selectingCourseRootBeanList.size(); i++) {
      SelectingCourseRootBean selectingCourseRootBean = selectingCourseRootBeanList.get(i);
      SelectingCourseBagBean selectingCourseBagBean = selectingCourseRootBean.getCourseElective();
      //上一组的最后一项标记为213
      if (!selectingCourseVOList.isEmpty()
          && selectingCourseVOList.get(selectingCourseVOList.size() - 1).getSelectingCourseBagItemBean() != null) {
        // When a new group starts, the previous row is retyped to 213 only if it carries a course
        // item, so a header row is never turned into a closing row.
        selectingCourseVOList.get(selectingCourseVOList.size() - 1).setItemType(213);
      }
      selectingCourseBagBean.initManagerStatus();
      // Groups are numbered from 1 in arrival order. convert uses this number to rotate the header
      // backgrounds.
      selectingCourseBagBean.setNor(i + 1);

      SelectingCourseVO headData = new SelectingCourseVO();
      headData.setCourseElective(selectingCourseBagBean);
      headData.setItemType(211);
      selectingCourseVOList.add(headData);

      List<SelectingCourseBagItemBean> courseElectiveDetailList = selectingCourseRootBean.getCourseElectiveDetailList();

      for (int j = 0; j < courseElectiveDetailList.size(); j++) {
        SelectingCourseBagItemBean selectingCourseBagItemBean = courseElectiveDetailList.get(j);
        // Course numbers restart at 1 inside each group and are shown as "1.", "2." and so on.
        selectingCourseBagItemBean.setNor(j + 1);
        SelectingCourseVO middleData = new SelectingCourseVO();
        middleData.setSelectingCourseBagItemBean(selectingCourseBagItemBean);
        middleData.setItemType(212);
        selectingCourseVOList.add(middleData);
      }
    }
    // The loop only closes a group when the next header arrives, so the last group's final course
    // has to be marked here.
    if (!selectingCourseVOList.isEmpty()
        && selectingCourseVOList.get(selectingCourseVOList.size() - 1).getSelectingCourseBagItemBean() != null) {
      selectingCourseVOList.get(selectingCourseVOList.size() - 1).setItemType(213);
    }

    // With no groups at all, the adapter shows an inflated no-data view with its own message
    // instead of rows.
    if (selectingCourseVOList == null || selectingCourseVOList.isEmpty()) {
      View empty = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
      LinearLayout layout = (LinearLayout) empty.findViewById(com.face2facelibrary.R.id.no_data_view);
      empty.setVisibility(View.VISIBLE);
      layout.setVisibility(View.VISIBLE);
      TextView tvEmpty = (TextView) layout.findViewById(R.id.tv_empty);
      tvEmpty.setText("选课名单列表是空~");
      empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      coursesSituationAdapter.setEmptyView(true, empty);
      coursesSituationAdapter.notifyDataSetChanged();
    } else {
      // The adapter receives the same list object that this method clears and refills on the next
      // call.
      coursesSituationAdapter.setAllNewData(selectingCourseVOList);
    }
  }

  //课程模板的详情弹窗
  private View mPlaceHolder;

  /**
   * Shows the course template details in a popup anchored at the placeholder view.
   */
  public void onSuccess(CoursesBean coursesBean) {
    CourseDetailPopUtils.showCourseDetail(this, mPlaceHolder, coursesBean);
  }

  /**
   * Chooses a row layout from each item's type code. The codes must match the 211, 212 and 213
   * values set while flattening.
   */
  public class CoursesSituationAdapter extends BaseMultiItemQuickAdapter<SelectingCourseVO> {
    public CoursesSituationAdapter(Context context) {
      // The adapter starts with no data. Rows arrive later through setAllNewData or the empty
      // view.
      super(null);
      this.mContext = context;
      addItemType(211, R.layout.item_selecting_courses_situation_top);
      addItemType(212, R.layout.item_selecting_courses_situation_middle);
      addItemType(213, R.layout.item_selecting_courses_situation_bottom);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectingCourseVO item) {
      switch (holder.getItemViewType()) {
        case 211:
          final SelectingCourseBagBean courseElective = item.getCourseElective();
          View rl_bg = holder.getView(R.id.rl_bg);
          // The group number modulo 3 cycles through three backgrounds: group 1 gives 1 (first
          // image), 2 gives 2 (second), 3 gives 0 (third), and 4 starts over with the first.
          int backgroundIndex = courseElective.getNor() % 3;
          if (backgroundIndex == 1) {
            rl_bg.setBackgroundResource(R.mipmap.bj_chooseclass1);
          } else if (backgroundIndex == 2) {
            rl_bg.setBackgroundResource(R.mipmap.bj_chooseclass2);
          } else if (backgroundIndex == 0) {
            rl_bg.setBackgroundResource(R.mipmap.bj_chooseclass3);
          }

          // Course date and start time are joined with two spaces and formatted by DateUtil. The
          // raw end time is then appended after a dash.
          String date = DateUtil.getYYPHHPMM(courseElective.getCourseDate() + "  " + courseElective.getBeginTime()) + "—" + courseElective.getEndTime();
          holder.setText(R.id.shangke_shijian_tv, date);

          String beginTime = DateUtil.getHHPMM(courseElective.getOpenBeginTime());
          String endTime = DateUtil.getHHPMM(courseElective.getOpenEndTime());
          String openDate = beginTime + "—" + endTime;
          holder.setText(R.id.kaifang_shijian_tv, openDate);

          // Progress is a fraction. For example, 0.456 becomes 45.6, and the int cast truncates it
          // to 45, shown as "进度45%".
          double v = courseElective.getProgress() * 100;
          int progress = (int) v;
          TextView xuanke_jindu_tv = holder.getView(R.id.xuanke_jindu_tv);
          xuanke_jindu_tv.setText(courseElective.getStatusStr() + "  进度" + progress + "%");
          rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent = new Intent(mContext, SelectingCoursesNameListActivity.class);
              // The group id is passed as a string under "params1".
              intent.putExtra("params1", courseElective.getId() + "");
              startActivity(intent);
            }
          });

          String explain = courseElective.getDescription();
          // A null or empty description is shown as "无" so the explanation line is never blank.
          if (TextUtils.isEmpty(explain)) {
            explain = "无";
          }
          ExpandableTextView explain_tv = holder.getView(R.id.situation_head_explain);
          explain_tv.setText("选课说明：" + explain);
          explain_tv.setmTvTextSize(14);
          explain_tv.setmStateTvSize(14);
          break;
        case 212:
        // Middle and closing rows bind the same fields. They differ only in the layout chosen by
        // type.
        case 213:
          final SelectingCourseBagItemBean selectingCourseBagItemBean = item.getSelectingCourseBagItemBean();
          holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              //获取模板的详细信息
              DialogManager.getInstance().showNetLoadingView(mContext);
              // A loading view is shown first, then the presenter is asked for this course's
              // template by its id.
              getPresenter().getTemplate(selectingCourseBagItemBean.getId() + "");
            }
          });
          holder.setText(R.id.no_tv, selectingCourseBagItemBean.getNor() + ".");
          holder.setText(R.id.info_tv, selectingCourseBagItemBean.getName());

          // Shows selected over capacity, for example "12/30". The capacity text and the text_9
          // color are passed to SpannableHelper to style that part.
          String shengyu = selectingCourseBagItemBean.getSelectedCount() + "/" + selectingCourseBagItemBean.getUpperLimit();
          holder.setText(R.id.shengyu_count_tv,
              new SpannableHelper(shengyu).partLastTextViewColor(String.valueOf(selectingCourseBagItemBean.getUpperLimit()), getResources().getColor(R.color.text_9)));
          holder.setText(R.id.item_prof_tv, "专家：" + selectingCourseBagItemBean.getMainTeacherName());

          LinearLayout middle_line = holder.getView(R.id.middle_line);
          // Taps inside middle_line go to this listener rather than to the row's template request.
          // It passes the course id and name as "params1" and "params2", which
          // SingleCourseNameListActivity reads.
          middle_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent = new Intent(mContext, SingleCourseNameListActivity.class);
              intent.putExtra("params1", selectingCourseBagItemBean.getId() + "");
              intent.putExtra("params2", selectingCourseBagItemBean.getName());
              startActivity(intent);
            }
          });
          break;
      }
    }
  }

}
