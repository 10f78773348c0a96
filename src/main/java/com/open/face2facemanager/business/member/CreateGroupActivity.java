/*
 * Form screen for creating a discussion group of type DISCUSS within a course. Launch extras
 * choose the mode: mode 0 lets the user pick from a course list, and mode 1 fixes a single course.
 * Pickers store the participant mode, end date, visibility and course index in fields. The create
 * button validates them, compresses and uploads any chosen images to cloud object storage through
 * a TransferManager, and then passes everything to CreateCroupPresenter.createGroup. The presenter
 * calls uploadSucess on success, and a GroupSuccessBus event received on EventBus closes this
 * screen with result 789. Chosen students are read from the SelectStudentUtil singleton after
 * SelectStudentActivity returns.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.eventbus.GroupSuccessBus;
import com.open.face2facemanager.R;
import com.open.face2facemanager.utils.SelectStudentUtil;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(CreateCroupPresenter.class)
public class CreateGroupActivity extends ImgPickWithTxtActivity<CreateCroupPresenter> {

    @BindView(R.id.send_work_member_tv)
    TextView mMemberTv;
    @BindView(R.id.send_work_member_layout)
    RelativeLayout mMemberRl;
    @BindView(R.id.send_work_selected_member_tv)
    TextView mSelectedMemberTv;
    @BindView(R.id.send_work_selected_layout)
    RelativeLayout mSelectedRl;
    @BindView(R.id.send_work_end)
    TextView mEndDateTv;
    @BindView(R.id.send_work_end_layout)
    RelativeLayout mEndDataRl;
    @BindView(R.id.rl_powersetting)
    RelativeLayout rl_powersetting;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.send_work_title_edt)
    EditText mTitleEdt;
    @BindView(R.id.edit_speak_content)
    EditText mAskEdt;

    @BindView(R.id.send_work_course_tv)
    TextView mCourseTv;
    @BindView(R.id.text_num)
    TextView text_num;
    @BindView(R.id.send_work_end_tv)
    TextView send_work_end_tv;
    /**
     * Starts empty and nothing in this class assigns it, so the submit loading text and
     * getInternetStr see an empty string.
     */
    String currentDesc = "";
    /**
     * Course names in the same order as coursesBeans, so an index into one is valid for the other.
     */
    List<String> pickerStageData = new ArrayList<>();
    String mStrStage = "";
    /**
     * Index of the chosen course in both pickerStageData and coursesBeans; the default 0 selects
     * the first course.
     */
    int currentPosition = 0;
    private CoursesBean mCoursesBean;
    private List<ClazzMember> mSelectStudents;
    private int mType;//0：从全部课程进入 1：从直播课程进入
    /**
     * Title length cap enforced by the title TextWatcher in initView.
     */
    private int maxLen = 30;
    /**
     * 1 when only chosen students take part, 0 when all members do; it is set only through
     * setMembers.
     */
    int specifyStudent = 0;
    /**
     * Sent as endTime. It stays empty until a date is picked and is set back to empty when the
     * picker reports a custom label.
     */
    private String currentSelectDate = "";
    @BindView(R.id.tv_powersetting)
    TextView tv_powersetting;//权限设置
    /**
     * 0 sends PRIVATE and 1 sends PUBLIC as openStatus.
     */
    int powerSetting = 0;//课程权限设置
    /**
     * In mode 1 it is set from the fixed course in initView; in mode 0 it is read from
     * coursesBeans at currentPosition when create is tapped.
     */
    private long courseId;
    ArrayList<CoursesBean> coursesBeans;
    @BindView(R.id.send_work_course_layout)
    RelativeLayout mCourseRl;
    @BindView(R.id.right_arrow)
    ImageView mCourseRightArrow;

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void onCreate(Bundle savedev) {
        super.onCreate(savedev);
        ButterKnife.bind(this);
        // Registered so that onGroupSuccessBus can finish this screen; it is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        initView();

    }

    /**
     * 初始化view
     */
    private void initView() {
        isGone = false;
        mType = getIntent().getIntExtra("params2", 0);
        if (mType == 1) {
            mCoursesBean = (CoursesBean) getIntent().getSerializableExtra("params4");
        }
        // Read in both modes, though only mode 0 uses it; the submit handler repeats the
        // null-or-empty test for that mode.
        coursesBeans = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params1");
        if (mType == 0) {
            // With mode 0 and no list, initView returns here, so the title bar text, the title
            // length watcher and the default member choice are never applied.
            if (coursesBeans == null) {
                showToast("课程数据异常，请稍后重试");
                return;
            } else if (!coursesBeans.isEmpty()) {
                for (int i = 0; i < coursesBeans.size(); i++) {
                    pickerStageData.add(coursesBeans.get(i).getName());
                }
                // Shows the first course, because currentPosition is still 0 at this point.
                mStrStage = pickerStageData.get(currentPosition);
                mCourseTv.setText(mStrStage);
            }
        } else if (mType == 1) {
            mCourseTv.setText(mCoursesBean.getName());
            courseId = mCoursesBean.getIdentification();
            // In mode 1 the course row is disabled and its arrow hidden, so showStageDialog cannot
            // be opened to replace the fixed course.
            mCourseRightArrow.setVisibility(View.INVISIBLE);
            mCourseRl.setEnabled(false);
        }
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("创建讨论组");
        //发布
        mTitleRight.setText("创建");
        mTitleRight.setVisibility(View.VISIBLE);
        // The 200 here matches the limit named in the description check at submit.
        setInputnum(200);
        mTitleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = mTitleEdt.getText();
                // 文字长度已经超过限制
                int len = editable.length();
                // Example: text reaching 35 characters with the cursor at 35 is cut to its first
                // 30, and the cursor is clamped to 30. setText re-enters this watcher, but the new
                // length is 30, so it does not truncate again.
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    // 截取新字符串
                    String newStr = str.substring(0, maxLen);
                    mTitleEdt.setText(newStr);
                    editable = mTitleEdt.getText();
                    // 新字符串的长度
                    int newLen = editable.length();
                    // 旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    showToast("标题不能超过30字");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //默认参与人为全部成员
        setMembers("全部成员");
    }

    /**
     * 选择成员
     */
    private void showSelectPicker() {

        // These labels must match the strings setMembers compares against, or the choice falls
        // back to all members.
        ArrayList<String> SelectData = new ArrayList<>();
        SelectData.add("全部成员");
        SelectData.add("指定人参与");
        SinglePickerPopWin pw = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String data) {
                setMembers(data);
            }
        })
                .dataList(SelectData)
                .build();
        pw.showPopWin(CreateGroupActivity.this);
    }

    /**
     * 设置成员
     *
     * @param members 成员类型
     */
    private void setMembers(String members) {
        mMemberTv.setText(members);
        // Only the exact "specific participants" label turns on specific students. Any other
        // string, including the default, means all members and hides the chosen-members row.
        if (members.equals("指定人参与")) {
            //指定人参与
            specifyStudent = 1;
            //显示点击选择人
            mSelectedRl.setVisibility(View.VISIBLE);
        } else {
            //全部成员参与
            specifyStudent = 0;
            //隐藏点击选择人
            mSelectedRl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.send_work_member_layout,
            com.open.live.R.id.toggle_iv,
            R.id.send_work_selected_layout,
            R.id.send_work_end_layout,
            R.id.right_tv, R.id.send_work_course_layout, R.id.rl_powersetting})
    public void onClickView(View view) {
        switch (view.getId()) {
            //返回
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            //发布
            case R.id.right_tv:
                // An InputNullException from the description check is caught below, and its
                // message is shown as a toast.
                try {
                    //内容
                    String desc = edit_speak_content.getText().toString().trim();
                    //补充描述
                    StrUtils.checkString(desc.length() <= inputnum, "补充描述不能超过200字");

                    //标题
                    String mTitle = mTitleEdt.getText().toString().trim();
                    // Checked after trimming, so a title of spaces alone is rejected.
                    if (TextUtils.isEmpty(mTitle)) {
                        showToast("请填写标题");
                        return;
                    }

                    // With specific students, an absent or empty selection stops the submit before
                    // any loading view is shown.
                    if (specifyStudent == 1) {
                        if (mSelectStudents == null || mSelectStudents.isEmpty()) {
                            showToast("请选择学员");
                            return;
                        }
                    }
                    // Only null is rejected. currentSelectDate starts as an empty string and a
                    // custom label also sets it empty, so those cases submit with an empty
                    // endTime.
                    if (currentSelectDate == null) {
                        showToast("请选择截止时间");
                        return;
                    }
                    // Mode 1 skips this test because its course came from params4; mode 0 needs
                    // the list for the coursesBeans lookup below.
                    if (mType != 1 && (coursesBeans == null || coursesBeans.isEmpty())) {
                        showToast("课程数据异常，请稍后重试");
                        return;
                    }
                    // The rest runs only when isFastClick(2000) returns true; otherwise the tap
                    // does nothing.
                    if (StrUtils.isFastClick(2 * 1000)) {
                        DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);
                        String typeDiscuss = "DISCUSS";
                        if (mType != 1) {
                            // Mode 0 reads the course at submit time, so the latest course picker
                            // choice is used. Mode 1 keeps the id set in initView.
                            courseId = coursesBeans.get(currentPosition).getIdentification();
                        }
                        //图片总数是否大于0
                        if (imagePicker == null || imagePicker.getSelectedImages().isEmpty()) {
                            //不包含图片
                            getPresenter().createGroup(powerSetting == 1 ? "PUBLIC" : "PRIVATE",
                                    mSelectStudents, desc, mTitle, typeDiscuss,
                                    courseId, currentSelectDate, specifyStudent, null);
                        } else {
                            //包含图片
                            ArrayList<ImageItem> imageList = imagePicker.getSelectedImages();
                            if (imageList != null && !imageList.isEmpty()) {
                                for (int i = 0; i < imageList.size(); i++) {
                                    ImageItem imageItem = imageList.get(i);
                                    // Each image is compressed first. Its compressUrl is uploaded
                                    // when set; otherwise the original path is uploaded.
                                    imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                                    getPresenter().checkImgHeightAndWidth(imageItem);
                                }
                            }
                            //申请上传Oss
                            getPresenter().asyncGetOSSTokenclient("ACTIVITY", new OnOSSInfoListener() {
                                @Override
                                public void onOSSloadSuccess(TransferManager transferManager, OSSInfoBean ossInfo) {
                                    // The same loading view is reused with new text; it is
                                    // dismissed by the presenter's error callback or by an upload
                                    // failure.
                                    DialogManager.getInstance().showNetLoadingView(mContext, "正在上传图片...");
                                    for (ImageItem item : imageList) {
                                        String imgPath = item.compressUrl;
                                        if (TextUtils.isEmpty(imgPath)) {
                                            imgPath = item.path;
                                        }
                                        ImageCompressUtils.setTransScale("ACTIVITY", item);
                                        // The object key is the storage service's objectDir
                                        // followed by this file's name.
                                        String fileName = FileUtils.getFileNameFromPath(imgPath);
                                        transferManager.upload(ossInfo.getBucket(), ossInfo.getObjectDir() + fileName, imgPath, "").setCosXmlResultListener(new CosXmlResultListener() {
                                            @Override
                                            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                                // Completions may arrive on other threads. Holding
                                                // the list's lock makes setting this url and
                                                // comparing the presenter's remote-url count with
                                                // the list size a single step. For example, with
                                                // three images the request is sent when that count
                                                // reaches 3.
                                                synchronized (imageList) {
                                                String url = cosXmlResult.accessUrl;
                                                item.url = url;
                                                item.type = "ACTIVITY";
                                                ImageCompressUtils.setTransScale("TOPIC", item);

                                                if (getPresenter().getRemoteUrlSize(imageList) == imageList.size()) {
                                                    getPresenter().createGroup(powerSetting == 1 ? "PUBLIC" : "PRIVATE",
                                                            mSelectStudents, desc, mTitle, typeDiscuss,
                                                            courseId, currentSelectDate, specifyStudent, imageList);
                                                }
                                                }
                                            }

                                            @Override
                                            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                                // The storage service may report on a worker thread.
                                                runOnUiThread(() -> {
                                                    DialogManager.getInstance().dismissNetLoadingView();
                                                    showToast("上传失败,请重试");
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }
                break;
            case R.id.rl_powersetting://权限设置
                showPowerDialog();
                break;
            //选择成员
            case R.id.send_work_member_layout:
                showSelectPicker();
                break;
            //已选成员
            case R.id.send_work_selected_layout:
                // onActivityResult ignores this request code and reacts only to result code 10.
                startActivityForResult(new Intent(mContext, SelectStudentActivity.class), 0);
                break;
            //截止时间
            case R.id.send_work_end_layout:
                DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(CreateGroupActivity.this, new DayPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc, String customDesc) {
                        // When the picker reports a customDesc, only that label is shown and
                        // currentSelectDate is cleared. Otherwise the picked dateDesc is both
                        // shown and sent.
                        if (!TextUtils.isEmpty(customDesc)) {
                            currentSelectDate = "";
                            send_work_end_tv.setText(customDesc);
                        } else {
                            currentSelectDate = dateDesc;
                            send_work_end_tv.setText(dateDesc);
                        }
                    }
                }).textCentre("永久开放").minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                        .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5)))
                        .setCurrentValidate(true);
                // Reopening the picker starts at the date already shown, with midnight appended as
                // the time. If nothing or the permanent-open label is shown, it starts at the
                // current date and time. Selectable years run from the current year to five years
                // ahead.
                if (!TextUtils.isEmpty(send_work_end_tv.getText()) && !TextUtils.equals("永久开放", send_work_end_tv.getText())) {
                    builder.initDateTime(send_work_end_tv.getText() + " 00:00:00");
                } else {
                    builder.initDateTime(StrUtils.getCurrentDateTime());
                }

                DayPickerPopWin dayPickerPopWin = builder.build();
                dayPickerPopWin.showPopWin(CreateGroupActivity.this);
                break;
            case R.id.send_work_course_layout:
                //选择课程
                showStageDialog();
                break;
        }

    }

    /**
     * 发布成功
     */
    public void uploadSucess(ActivityBean bean) {
        Intent intent = new Intent(mContext, GroupSucessActivity.class);
        intent.putExtra("params1", bean);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupSuccessBus(GroupSuccessBus bus) {
        // Finishes with result code 789 whenever a GroupSuccessBus event arrives on the main
        // thread.
        setResult(789);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            // The selection comes from the SelectStudentUtil singleton, not from the returned
            // Intent.
            mSelectStudents = SelectStudentUtil.getInstance().getSelectMember();
            if ((mSelectStudents != null && mSelectStudents.size() == 0) || mSelectStudents == null) {
                mSelectedMemberTv.setText("请选择");
            } else if (mSelectStudents != null) {
                // Nicknames are joined with commas and the trailing comma is removed; for example,
                // Li and Wang give "Li,Wang".
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < mSelectStudents.size(); i++) {
                    str.append(mSelectStudents.get(i).nikeName);
                    str.append(",");
                }
                if (str.length() > 0) {
                    str = new StringBuffer(str.substring(0, str.length() - 1));
                    mSelectedMemberTv.setText(str.toString());
                }
            }
        }
    }

    private void showStageDialog() {
        // Closes the keyboard before the course popup opens.
        ScreenUtils.closeKeybord(this);

        SinglePickerPopWin pw = new SinglePickerPopWin.Builder(CreateGroupActivity.this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String data) {
                mStrStage = data;
                // Maps the chosen name back to its index. With duplicate course names, indexOf
                // returns the first match, so the first such course is used.
                currentPosition = pickerStageData.indexOf(data);
                mCourseTv.setText(mStrStage);
            }
        }).dataList(pickerStageData)
                .build();
        pw.showPopWin(CreateGroupActivity.this);
    }

    /**
     * 设置课程权限
     */
    private void showPowerDialog() {
        ArrayList<String> SelectData = new ArrayList<>();
        SelectData.add("隐私");
        SelectData.add("开放");
        SinglePickerPopWin pw = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String data) {
                // Only the "open" label gives public visibility; any other choice is private.
                if ("开放".equals(data)) {
                    powerSetting = 1;
                } else {
                    powerSetting = 0;
                }
                tv_powersetting.setText(data);
            }
        })
                .dataList(SelectData)
                .build();
        pw.showPopWin(CreateGroupActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing SelectStudentUtil keeps this screen's selection from being read by the next
        // screen that uses the singleton.
        EventBus.getDefault().unregister(this);
        SelectStudentUtil.getInstance().clearSelectMember();
    }

    public String getInternetStr() {
        // Returns currentDesc when it is non-empty, and an empty string otherwise, never null.
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        }
        return "";
    }
}
