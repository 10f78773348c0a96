/*
 * Lets a manager attach a set of resources to one course and submit them. initData reads the
 * launching intent: type 1 fixes the course from "params4", and any other type takes a course list
 * from "params1" for a picker. initView builds a header with the course and resource rows and a
 * list of chosen resources. Choosing resources round-trips through SelectResourceActivity. The
 * title-bar confirm action checks the choice and hands the course id and list to the presenter,
 * which calls comitSucess after the server accepts it.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.picturewall.CourseResourceSucessActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(CreateResourcePresenter.class)
public class CreateResourceActivity extends BaseActivity<CreateResourcePresenter> implements View.OnClickListener {
    private RecyclerView resourceRecyclerView;
    private View rightArrow;
    private TextView selectNum;
    private RelativeLayout selectCourseLayout;
    private RelativeLayout selectResourceLayout;
    private TextView selectCourse;
    private TextView selectResource;
    private OnionRecycleAdapter mAdapter;
    /**
     * Taken from intent extra "params5" (0 when absent); 1 means the caller fixed the course, so
     * the course row is not clickable and shows no arrow.
     */
    private int type;
    /**
     * Request code used when opening SelectResourceActivity. The result it guards is a resource list.
     */
    private final int SELECT_RESOURCE = 1;
    /**
     * Holds the single passed course when type is 1, otherwise it is replaced by the "params1"
     * list; the picker and parseCourseId both read it.
     */
    private List<CoursesBean> mCourseList = new ArrayList<>();
    /**
     * courseId stays null until a course is fixed or picked, and the confirm action refuses to
     * submit while it is empty.
     */
    private String courseId, courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_resource);
        // initData must run first because initView reads type and courseName to decide how the
        // header looks.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("params5", 0);
        if (type == 1) {
            CoursesBean course = (CoursesBean) intent.getSerializableExtra("params4");
            if (null != course) {
                mCourseList.add(course);
                // The numeric identification is turned into a string by concatenation, e.g. 15
                // becomes "15", because the request sends it as a form field.
                courseId = course.getIdentification() + "";
                courseName = course.getName();
            }

        } else
            mCourseList = (List<CoursesBean>) intent.getSerializableExtra("params1");

    }

    private void initView() {
        initTitleText("发布资源");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                // Checks run in order: course first, then at least one resource, and only then the
                // request, so a single toast names the first missing choice.
                if (TextUtils.isEmpty(courseId)) {
                    showToast("请选择课程");
                    return;
                }
                if (mAdapter.getData().isEmpty()) {
                    showToast("请选择资源");
                    return;
                }
                // The request only starts when StrUtils.isFastClick(2000) returns true, so
                // repeated taps do not queue duplicate submissions; the loading view shown here is
                // dismissed by the presenter on success.
                if (StrUtils.isFastClick(2000)) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    getPresenter().saveCourseResource(courseId, mAdapter.getData());
                }
            }
        });
        // The adapter starts with no data; items arrive from onActivityResult, and the header view
        // is added to it further down.
        mAdapter = new OnionRecycleAdapter<ResourceBean>(R.layout.item_resource_common, null) {
            @Override
            protected void convert(BaseViewHolder helper, ResourceBean item) {
                ImageView resIcon = helper.getView(R.id.resource_icon);
                TextView resTitle = helper.getView(R.id.resource_item_title_tv);
                TextView resBrows = helper.getView(R.id.resource_item_brows_tv);
                String type = item.getType();
                // The icon follows the resource type string, and any type not listed falls back to
                // the default icon.
                switch (type) {
                    case "PDF":
                        resIcon.setImageResource(R.mipmap.pdf_icon);
                        break;
                    case "WORD":
                        resIcon.setImageResource(R.mipmap.word_icon);
                        break;
                    case "PPT":
                        resIcon.setImageResource(R.mipmap.ppt_icon);
                        break;
                    case "VIDEO":
                        resIcon.setImageResource(R.mipmap.video_icon);
                        break;
                    case "TEXT":
                        resIcon.setImageResource(R.mipmap.icon_resource_txt);
                        break;
                    case "URL":
                        resIcon.setImageResource(R.mipmap.url_upload);
                        break;
                    case "FOLDER":
                        resIcon.setImageResource(R.mipmap.folder_icon);
                        break;
                    default:
                        resIcon.setImageResource(R.mipmap.icon_resource_default);
                }
                resTitle.setText(item.getName());
                String text = null;
                Drawable drawableImg = null;
                // Folders show how many files they hold with a file image, and every other type
                // shows its view count with a browse image.
                if ("FOLDER".equals(type)) {
                    text = mContext.getString(R.string.res_folder_count, String.valueOf(item.getFileCount()));
                    drawableImg = getResources().getDrawable(R.mipmap.res_file_img);
                } else {
                    text = mContext.getString(R.string.res_brows_count, String.valueOf(item.getViewCount()));
                    drawableImg = getResources().getDrawable(R.mipmap.res_brows_img);
                }
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the icon would not appear.
                drawableImg.setBounds(0, 0, drawableImg.getMinimumWidth(), drawableImg.getMinimumHeight());
                resBrows.setCompoundDrawables(drawableImg, null, null, null);
                resBrows.setText(text);
                int margin = ScreenUtils.dip2px(mContext, 20);
                View rootView = helper.getView(R.id.resourceRootLayout);
                // Only the row matching getItemCount() - 1 gets the 20dp bottom margin, and every
                // other row resets to 0 because reused views may still carry the margin from an
                // earlier bind.
                if (helper.getPosition() == getItemCount() - 1)
                    ((FrameLayout.LayoutParams) rootView.getLayoutParams()).bottomMargin = margin;
                else
                    ((FrameLayout.LayoutParams) rootView.getLayoutParams()).bottomMargin = 0;
                helper.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the bound item from the adapter's list, updates the "已选" count
                        // and redraws the whole list, which also moves the bottom margin to the
                        // new last row.
                        mAdapter.getData().remove(item);
                        setSelectCount(mAdapter.getData());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        resourceRecyclerView = (RecyclerView) findViewById(R.id.resourceRecyclerView);
        // The header is inflated without a parent and added through the adapter, so it scrolls
        // together with the resource rows.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_create_resource_head, null);
        selectCourse = view.findViewById(R.id.selectCourse);
        selectCourseLayout = view.findViewById(R.id.selectCourseLayout);
        selectCourseLayout.setOnClickListener(this);
        selectResource = view.findViewById(R.id.selectResource);
        selectResourceLayout = view.findViewById(R.id.selectResourceLayout);
        selectResourceLayout.setOnClickListener(this);
        selectNum = view.findViewById(R.id.selectNum);
        rightArrow = view.findViewById(R.id.right_arrow1);
        // With a fixed course the arrow is hidden and the course name shown; onClick also ignores
        // taps on the course row in this case.
        if (type == 1) {
            rightArrow.setVisibility(View.GONE);
            selectCourse.setText(courseName);
        }
        // The count stays hidden until resources are chosen; setSelectCount shows it afterwards.
        selectNum.setVisibility(View.GONE);
        mAdapter.addHeaderView(view);
        resourceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resourceRecyclerView.setHasFixedSize(true);
        resourceRecyclerView.setNestedScrollingEnabled(true);
        resourceRecyclerView.setItemAnimator(new DefaultItemAnimator());
        resourceRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by the presenter after the server accepts the request; it passes the label "资源" and
     * the shown course name to the success screen and finishes so Back does not return here.
     */
    public void comitSucess() {
        Intent intent = new Intent(CreateResourceActivity.this, CourseResourceSucessActivity.class);
        intent.putExtra("params1", "资源");
        intent.putExtra("params2", selectCourse.getText().toString());
        startActivity(intent);
        finish();
    }

    private void showSelectPicker() {
        // The presenter leaves out courses whose default flag is 1, so those names never appear in
        // the picker.
        List<String> list = getPresenter().getCoursesName(mCourseList);
        SinglePickerPopWin pop = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String curText) {
                selectCourse.setText(curText);
                // The id comes back by matching the picked name, so two courses with the same name
                // both resolve to the first one in the list.
                courseId = parseCourseId(curText);
            }
        }).dataList(list).build();
        pop.showPopWin(this);
    }

    /**
     * 根据课程名字取课程ID
     */
    private String parseCourseId(String courseName) {
        // Returns the first course whose name equals the given one, or null when none matches,
        // which leaves courseId empty and blocks the confirm action.
        for (CoursesBean bean : mCourseList) {
            if (bean.getName().equals(courseName)) return bean.getIdentification() + "";
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned list replaces the current selection rather than
        // adding to it.
        if (RESULT_OK == resultCode) {
            if (SELECT_RESOURCE == requestCode) {
                // The selection screen returns its full list under "params6", which replaces the
                // adapter data and resets the count.
                ArrayList resource = (ArrayList) data.getSerializableExtra("params6");
                mAdapter.setAllNewData(resource);
                setSelectCount(resource);
            }
        }
    }

    /**
     * Shows "已选" followed by the list size, e.g. "已选3" for three resources, and hides the label
     * for a null or empty list.
     */
    private void setSelectCount(List<CoursesBean> data) {
        if (data == null || data.isEmpty())
            selectNum.setVisibility(View.GONE);
        else {
            selectNum.setVisibility(View.VISIBLE);
            selectNum.setText("已选" + data.size());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectCourseLayout:
                if (type != 1)
                    showSelectPicker();
                break;
            case R.id.selectResourceLayout:
                Intent intent = new Intent(this, SelectResourceActivity.class);
                // The current selection goes to SelectResourceActivity as "params1"; the cast to
                // ArrayList is needed because putExtra takes a Serializable.
                intent.putExtra("params1", (ArrayList<ResourceBean>) mAdapter.getData());
                startActivityForResult(intent, SELECT_RESOURCE);
                break;
        }
    }
}
