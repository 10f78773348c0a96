/*
 * Lists a project's tasks for a manager, grouped visually by task type, and opens the screen that
 * matches each task's type and resource type when it is tapped. onCreate sets the layout,
 * registers with EventBus and builds the list. initView wires the adapter, the click routing and a
 * pull-to-refresh whose callback asks the presenter for getCourseActivityList. onSucceed replaces
 * the list and onFailed keeps it; both end the refresh. The row binder looks up neighbours through
 * the list field rather than the adapter, so showTaskList always sets both together. Deleting a
 * course resource goes through a confirm dialog to the presenter, and a DeleteActivitySuccessBus
 * event reloads the whole list.
 */
package com.open.face2facemanager.business.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.factory.eventbus.DeleteActivitySuccessBus;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.homework.ReviewHomeworkActivity;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.exam.ExamResultActivity;
import com.open.face2facemanager.business.picturewall.PictureWallListActivity;
import com.open.face2facemanager.business.question.QuestionListActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.business.resource.ResourceFolderActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.ease.ChatActivity;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Names ProjectTaskPresenter as the presenter type that getPresenter() returns for this screen.
 */
@RequiresPresenter(ProjectTaskPresenter.class)
public class ProjectTaskActivity extends BaseActivity<ProjectTaskPresenter> {

    /**
     * Adapter shown by the RecyclerView. Its convert reads neighbours from list, and its
     * item-click handler reads from its own data.
     */
    OnionRecycleAdapter<ActivityBean> coursesBeanOnionRecycleAdapter;
    private RecyclerView mRecyclerView;
    private String TAG = this.getClass().getSimpleName();
    private OnionRecycleAdapter<ActivityBean> mAdapter;
    /**
     * Last list received through showTaskList. It is null until the first success, and it must be
     * the same list the adapter displays, or the neighbour lookups by adapter position go out of
     * step.
     */
    List<ActivityBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_courses_task);
        // Registered before initView can start a refresh, and paired with the unregister in
        // onDestroy so the bus does not keep a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    private void getIntentData() {
    }

    private void initView() {
        initTitleText(getResources().getString(R.string.xiangmu_task));

        mRecyclerView = (RecyclerView) findViewById(R.id.courses_task_recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ProjectTaskActivity.this, LinearLayoutManager.VERTICAL, false));
        // Created with list while it is still null. Rows appear only after showTaskList passes
        // data through setNewData.
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.courses_task_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, final ActivityBean item) {
                super.convert(holder, item);
                TextView order_tv = holder.getView(R.id.courses_task_child_order_tv);
                TextView tile_tv = holder.getView(R.id.courses_task_child_title_tv);
                TextView status_tv = holder.getView(R.id.courses_task_child_status_tv);
                LinearLayout content_layout = holder.getView(R.id.rootLayout);
                TextView task_course_tv = holder.getView(R.id.course_task_type_tv);
                ImageView deletedCourse = holder.getView(R.id.courses_task_child_delete_tv);
                RelativeLayout content_rl = holder.getView(R.id.content_rl);
                // Rows are recycled, so the status is shown and the delete icon hidden first, and
                // the per-type branches below then change them.
                status_tv.setVisibility(View.VISIBLE);
                deletedCourse.setVisibility(View.GONE);
                LinearLayout contentll = holder.getView(R.id.content_ll);
                View baseLine = holder.getView(R.id.base_line);
                // A null or empty title still sets blank text so that a recycled row never keeps a
                // previous title.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tile_tv.setText(item.getTitle().toString().trim());
                } else {
                    tile_tv.setText("");
                }

                // Consecutive items with the same type form one group. The group header (type
                // label) shows only on the first row of a run, and numbering continues within the
                // run.
                String type = item.getType();
                int position = holder.getAdapterPosition();
                String preOrderType = "";
                // With no neighbour the type stays empty, so it does not match a real type.
                if (position > 0) {
                    preOrderType = list.get(position - 1).getType();
                }
                String nextOderType = "";
                // True only when a following item exists. With 5 items, position 3 reads position
                // 4, while position 4 has no next item.
                if (position <= list.size() - 2) {
                    nextOderType = list.get(position + 1).getType();
                }
                ImageView left_line = holder.getView(R.id.left_line);
                ImageView right_line = holder.getView(R.id.right_line);
                order_tv.setTag(position);
                if (order_tv.getTag().equals(position)) {
                    // Numbering reads the previous item's index field, which is written only when
                    // that row is bound. For types HOMEWORK, HOMEWORK, EXAM the rows get 1., 2.,
                    // 1., and only the first and third rows show a header.
                    if (preOrderType.equals(type)) {
                        int i = list.get(position - 1).index;
                        int j = i + 1;
                        order_tv.setText(j + ".");
                        item.index = j;
                        content_layout.setVisibility(View.GONE);
                    } else {
                        // First row of a run: index restarts at 1 and the header shows the label
                        // StrUtils gives for the type.
                        item.index = 1;
                        content_layout.setVisibility(View.VISIBLE);
                        task_course_tv.setText(StrUtils.getManagerActivityType(type));
                        order_tv.setText("1.");
                    }
                    baseLine.setVisibility(View.GONE);
                    // If the next item has the same type, the side lines and a white background
                    // join this row to the next. The last row of a run gets the bordered drawable
                    // instead. In HOMEWORK, HOMEWORK, EXAM, only row 0 gets lines.
                    if (nextOderType.equals(type)) {
                        left_line.setVisibility(View.VISIBLE);
                        right_line.setVisibility(View.VISIBLE);
                        contentll.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        left_line.setVisibility(View.GONE);
                        right_line.setVisibility(View.GONE);
                        contentll.setBackground(getResources().getDrawable(R.drawable.shap_gray_project_content_stoke));
                    }
                }

                // DISCUSS and PHOTOWALL show a plain count. RESOURCE uses the name as its title
                // and hides the status. Every other type shows count/studentCount.
                if ("DISCUSS".equals(item.getType())) {
                    status_tv.setText(String.valueOf(item.getCount()));
                } else if ("PHOTOWALL".equals(item.getType())) {
                    status_tv.setText(String.valueOf(item.getCount()));
                } else if ("RESOURCE".equals(item.getType())) {
                    tile_tv.setText(item.getName());
                    status_tv.setVisibility(View.GONE);
                    // The click listener is attached only when the icon is made visible. Rows with
                    // any other status only hide it.
                    if (item.getOperationStatus() == 1) {// 1能 0不能删除
                        deletedCourse.setVisibility(View.VISIBLE);
                        deletedCourse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogManager.showNormalDialog(ProjectTaskActivity.this, "提示", "是否删除该课件", "是", "否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button dismisses the dialog and asks
                                        // the presenter to delete, using the item's
                                        // identification. Any other button leaves the dialog to
                                        // close on its own.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            dialog.dismiss();
                                            getPresenter().deleteCourseResource(item.getIdentification());
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        deletedCourse.setVisibility(View.GONE);
                    }
                } else {
                    // Only the "count/" part is coloured with the main colour. With a count of 3
                    // and 20 students, the text is "3/20" with "3/" highlighted.
                    SpannableHelper spannableHelper = new SpannableHelper(item.getCount() + "/" + item.getStudentCount());
                    status_tv.setText(spannableHelper.partTextViewColor(item.getCount() + "/", getResources().getColor(R.color.main_color)));

                }
            }
        };
        // Routes a tap by task type. Each known type except QA starts its own screen and returns.
        // QA only sets intent, which is started at the end with the item attached.
        coursesBeanOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the tapped item from the adapter's data at the given position, not from
                // the list field.
                ActivityBean item = coursesBeanOnionRecycleAdapter.getData().get(position);
                Intent intent = null;
                String type = item.getType();
                if ("QA".equals(type)) {
                    intent = new Intent(ProjectTaskActivity.this, QuestionListActivity.class);
                } else {
                    // For HOMEWORK and REVIEWHOMEWORK, isGroup becomes true only when
                    // specifyStudent is "1" and isAttend is "0" or null. Any other combination
                    // gives false. For example, specifyStudent "1" with isAttend "1" sends params3
                    // = 0.
                    boolean isGroup = true;
                    if ("HOMEWORK".equals(type)) {
                        // extra == 1 就是指定学生答题（是否参与）
                        String extra = item.getSpecifyStudent();
                        if ("1".equals(extra)) {
                            isGroup = false;
                            String isAttend = item.getIsAttend();
                            if ("0".equals(isAttend) || isAttend == null) {
                                isGroup = true;
                            } else if ("1".equals(isAttend)) {
                                isGroup = false;
                            }
                        } else {
                            isGroup = false;
                        }
                        Intent intentWork = new Intent(ProjectTaskActivity.this, WorkActivity.class);
                        intentWork.putExtra("params3", isGroup ? 1 : 0);
                        intentWork.putExtra("params1", item);
                        // The application's course list is cast to Serializable to fit in the
                        // extra, so its runtime type must be serializable.
                        intentWork.putExtra("params2", (Serializable) TApplication.getInstance().getCoursesList());
                        ProjectTaskActivity.this.startActivityForResult(intentWork, 0);
                        return;
                    } else if ("REVIEWHOMEWORK".equals(type)) {
                        // extra == 1 就是指定学生答题（是否参与）
                        String extra = item.getSpecifyStudent();
                        if ("1".equals(extra)) {
                            isGroup = false;
                            String isAttend = item.getIsAttend();
                            if ("0".equals(isAttend) || isAttend == null) {
                                isGroup = true;
                            } else if ("1".equals(isAttend)) {
                                isGroup = false;
                            }
                        } else {
                            isGroup = false;
                        }
                        Intent intentWork = new Intent(ProjectTaskActivity.this, ReviewHomeworkActivity.class);
                        intentWork.putExtra("params3", isGroup ? 1 : 0);
                        intentWork.putExtra("params1", item);
                        intentWork.putExtra("params2", (Serializable) TApplication.getInstance().getCoursesList());
                        ProjectTaskActivity.this.startActivityForResult(intentWork, 0);
                        return;
                    } else if ("DISCUSS".equals(type)) {
                        //进入讨论组判断
                        checkGroupIn(item);
                        return;
                    } else if ("VOTE".equals(type)) {
                        // VOTE, QUESTIONNAIRE, INTROSPECTION and EVALUATION all open
                        // QAResultActivity with the id as a string in params1 and the type name in
                        // params2.
                        Intent intentWork = new Intent(mContext, QAResultActivity.class);
                        intentWork.putExtra("params1", "" + item.getIdentification());
                        intentWork.putExtra("params2", "VOTE");
                        startActivity(intentWork);
                        return;
                    } else if ("QUESTIONNAIRE".equals(type)) {
                        Intent intentWork = new Intent(mContext, QAResultActivity.class);
                        intentWork.putExtra("params1", "" + item.getIdentification());
                        intentWork.putExtra("params2", "QUESTIONNAIRE");
                        startActivity(intentWork);
                        return;
                        //内审问卷
                    } else if ("INTROSPECTION".equals(type)) {
                        Intent intentWork = new Intent(mContext, QAResultActivity.class);
                        intentWork.putExtra("params1", "" + item.getIdentification());
                        intentWork.putExtra("params2", "INTROSPECTION");
                        startActivity(intentWork);
                        return;
                    } else if ("EXAM".equals(type)) {
                        // Exams pass only the id as a string.
                        Intent intentWork = new Intent(ProjectTaskActivity.this, ExamResultActivity.class);
                        intentWork.putExtra("params1", "" + item.getIdentification());
                        startActivity(intentWork);
                        return;
                        //评估
                    } else if ("EVALUATION".equals(type)) {
                        Intent intentWork = new Intent(mContext, QAResultActivity.class);
                        intentWork.putExtra("params1", "" + item.getIdentification());
                        intentWork.putExtra("params2", "EVALUATION");
                        startActivity(intentWork);
                        return;
                    } else if ("PHOTOWALL".equals(type)) {
                        // The photo wall also gets the task title, the course id and the
                        // project-task label as its course name.
                        Intent intentphotos = new Intent(ProjectTaskActivity.this, PictureWallListActivity.class);
                        intentphotos.putExtra("params1", "" + item.getIdentification());
                        intentphotos.putExtra("params6", item.getTitle());
                        intentphotos.putExtra("courseId", item.getCourseId());
                        intentphotos.putExtra("courseName", getResources().getString(R.string.xiangmu_task));
                        startActivity(intentphotos);
                        return;
                    } else if ("RESOURCE".equals(type)) {
                        ResourceBean resourceBean = new ResourceBean();
                        // This int copy of the id is passed as params5 only by the TEXT branch.
                        // The other branches pass the long identification, so the receivers get
                        // different extra types.
                        resourceBean.setIdentification((int) item.getIdentification());//转成主键ID 进行查询
                        resourceBean.setName(item.getName());

                        String resourceType = item.getResourceType();
                        final long identification = item.getIdentification();
                        // Records a view for every resource type before opening it. This call uses
                        // resourceId, while the screens below mostly use identification.
                        getPresenter().resView(item.getResourceId());
                        // Dispatch by resource type: VIDEO goes to PlayActivity and TEXT and URL
                        // go to WebViewActivity. FOLDER goes to ResourceFolderActivity, while PDF
                        // and any other type go to ResourceDetailActivity.
                        if ("VIDEO".equals(resourceType)) {//视频
                            String params1 = item.getLinkUrl();
                            String params2 = item.getName();

                            Intent intentVideo = new Intent(ProjectTaskActivity.this, PlayActivity.class);
                            intentVideo.putExtra("params1", params1);
                            intentVideo.putExtra("params2", params2);
                            intentVideo.putExtra("params4", resourceType);
                            intentVideo.putExtra("params5", identification);
                            startActivity(intentVideo);

                            return;
                        } else if ("TEXT".equals(resourceType)) {
                            Intent intent1 = new Intent(ProjectTaskActivity.this, WebViewActivity.class);
                            // The TEXT page address is built from the res_text_type_url string
                            // template filled with a base address and the resourceId, not from
                            // linkUrl.
                            String webUrl = TApplication.getInstance().getResources().getString(R.string.res_text_type_url, "https://api.training.example/", item.getResourceId());
                            intent1.putExtra("params1", webUrl);
                            intent1.putExtra("params2", item.getName());
                            intent1.putExtra("params4", resourceType);
                            intent1.putExtra("params5", resourceBean.getIdentification());
                            startActivity(intent1);
                            return;
                        } else if ("URL".equals(resourceType)) {
                            Intent intent1 = new Intent(ProjectTaskActivity.this, WebViewActivity.class);
                            intent1.putExtra("params1", item.getLinkUrl());
                            intent1.putExtra("params2", item.getName());
                            intent1.putExtra("params4", resourceType);
                            intent1.putExtra("params5", identification);
                            startActivity(intent1);
                            return;
                        } else if ("PDF".equals(resourceType)) {
                            Intent intent2 = new Intent(ProjectTaskActivity.this, ResourceDetailActivity.class);
                            intent2.putExtra("params1", item.getLinkUrl());
                            intent2.putExtra("params2", item.getName());
                            intent2.putExtra("params4", resourceType);
                            intent2.putExtra("params5", identification);
                            startActivity(intent2);
                        } else if ("FOLDER".equals(resourceType)) {
                            // The folder screen takes the id as a string in params1.
                            long id = item.getIdentification();
                            String folderId = String.valueOf(id);
                            Intent intentIm = new Intent(ProjectTaskActivity.this, ResourceFolderActivity.class);
                            intentIm.putExtra("params1", folderId);
                            intentIm.putExtra("params2", item.getName());
                            startActivity(intentIm);
                        } else {
                            // 其他文件走ResourceDetailActivity
                            Intent intentFile = new Intent(ProjectTaskActivity.this, ResourceDetailActivity.class);
                            intentFile.putExtra("params1", item.getLinkUrl());
                            intentFile.putExtra("params2", item.getName());
                            intentFile.putExtra("params4", resourceType);
                            intentFile.putExtra("params5", identification);
                            startActivity(intentFile);
                        }
                        // Every resource branch ends here, so no resource ever reaches the generic
                        // start below.
                        return;
                    }
                }
                // 未知类型不跳转
                if (intent != null) {
                    // Only the QA branch reaches this point with an intent. It receives the whole
                    // item in params1.
                    intent.putExtra("params1", item);
                    ProjectTaskActivity.this.startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(coursesBeanOnionRecycleAdapter);
        // Each pull or autoRefresh asks the presenter for the task list again. onSucceed and
        // onFailed both end the refresh through updateList.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getCourseActivityList();
            }
        });
        // Without a pull-to-refresh frame, no loading view is shown and no first load is
        // triggered.
        if (mPtrFrame != null) {
            DialogManager.getInstance().showNetLoadingView(mContext);
            mPtrFrame.autoRefresh();
        }
    }

    /**
     * Sets the field and the adapter data to the same list, so convert's neighbour lookups by
     * position match the rows on screen.
     */
    private void showTaskList(List<ActivityBean> showList) {
        list = showList;
        coursesBeanOnionRecycleAdapter.setNewData(list);
    }

    /**
     * Replaces the shown tasks and then ends the refresh animation.
     */
    public void onSucceed(List<ActivityBean> courseActivityList) {
        showTaskList(courseActivityList);
        updateList();
    }

    /**
     * Keeps whatever list is already shown and only stops the refresh.
     */
    public void onFailed() {
        updateList();
    }

    private void checkGroupIn(ActivityBean activityBean) {
        // Opens the discussion chat directly with the item and chat type 2. No membership check is
        // made here.
        Intent intent = new Intent(this, ChatActivity.class);

        intent.putExtra("params1", activityBean);
        intent.putExtra("chatType", 2);
        startActivity(intent);
    }

    public void updateList() {
        // Assumes the pull-to-refresh frame exists. It is reached from both onSucceed and
        // onFailed.
        mPtrFrame.refreshComplete();
    }

    /**
     * Delivered on the main thread. Any DeleteActivitySuccessBus posted while this screen is
     * registered reloads the list from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActivitySuccessBus(DeleteActivitySuccessBus deleteActivitySuccessBus) {
        mPtrFrame.autoRefresh();
    }
}
