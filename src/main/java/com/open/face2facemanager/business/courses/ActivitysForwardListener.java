/*
 * Turns a tapped ActivityBean into an Intent for the matching screen and starts it. beanType 0
 * dispatches on getType() and beanType 120 on getResourceType(). Other beanTypes, an unknown type
 * (which shows a toast) and ZIP resources (which show a dialog) start nothing, because the intent
 * stays null. Several branches also read view.getTag(), whose expected type depends on the branch:
 * a CoursesBean for HOMEWORK, a String title for LEAVEMESSAGE, and a marker string for TEXT.
 */
package com.open.face2facemanager.business.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OnViewClickListener;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.homework.ReviewHomeworkActivity;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.resource.WebViewActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.coursemessage.CoursesMessageActivity;
import com.open.face2facemanager.business.exam.ExamResultActivity;
import com.open.face2facemanager.business.notice.NoticeDetailActivity;
import com.open.face2facemanager.business.picturewall.PictureWallListActivity;
import com.open.face2facemanager.business.question.QuestionListActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.business.resource.ResourceFolderActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.ease.ChatActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivitysForwardListener implements OnViewClickListener<ActivityBean> {
    @Override
    public void onViewClick(Activity context, View view, ActivityBean item) {
        String name = item.getType();
        // Stays null on every path that should not navigate; checked before startActivity at the
        // end.
        Intent yintent = null;

        // Only beanType values 0 and 120 are handled; any other value falls through with no
        // intent.
        switch (item.getBeanType()) {
            case 0:
                if ("QA".equals(name)) {
                    yintent = new Intent(context, QuestionListActivity.class);
                    yintent.putExtra("params1", item);
                } else if ("HOMEWORK".equals(name)) {
                    // isJump is true only when specifyStudent is "1" and isAttend is "0" or null.
                    // For example, specifyStudent "1" with isAttend "1" gives false, and
                    // specifyStudent "0" gives false whatever isAttend is.
                    boolean isJump = false;
                    if ("1".equals(item.getSpecifyStudent())) {
                        String isAttend = item.getIsAttend();
                        if ("0".equals(isAttend) || isAttend == null) {
                            isJump = true;
                        } else if ("1".equals(isAttend)) {
                            isJump = false;
                        }
                    }

                    yintent = new Intent(context, WorkActivity.class);
                    // Sent as the int 1 or 0 under "params3".
                    yintent.putExtra("params3",isJump?1:0);
                    yintent.putExtra("params1", item);
                    // The clicked view's tag must hold a CoursesBean here, or the cast throws.
                    CoursesBean coursesBean = (CoursesBean) view.getTag();
                    ArrayList<CoursesBean> bulist = new ArrayList<>();
                    bulist.add(coursesBean);
                    // "params2" is a one-element list holding the same bean that is also sent
                    // alone as "params4".
                    yintent.putExtra("params2", bulist);
                    yintent.putExtra("params5", 1);
                    yintent.putExtra("params4", coursesBean);

                } else if ("REVIEWHOMEWORK".equals(name)) {
                    // Same isJump rule as the HOMEWORK branch.
                    boolean isJump = false;
                    if ("1".equals(item.getSpecifyStudent())) {
                        String isAttend = item.getIsAttend();
                        if ("0".equals(isAttend) || isAttend == null) {
                            isJump = true;
                        } else if ("1".equals(isAttend)) {
                            isJump = false;
                        }
                    }
                    yintent = new Intent(context, ReviewHomeworkActivity.class);
                    yintent.putExtra("params3",isJump?1:0);
                    yintent.putExtra("params1", item);
                    // Passes the application's whole course list, cast to Serializable so it fits
                    // putExtra.
                    yintent.putExtra("params2",(Serializable) TApplication.getInstance().getCoursesList());
                } else if ("DISCUSS".equals(name)) {
                    yintent = new Intent(context, ChatActivity.class);
                    yintent.putExtra("params1", item);
                    // chatType 2 is sent together with the bean for discussion chats.
                    yintent.putExtra("chatType", 2);
                } else if ("EVALUATION".equals(name)) {
                    yintent = new Intent(context, QAResultActivity.class);
                    // The id is sent as text; "params2" tells QAResultActivity which kind of
                    // result to show.
                    yintent.putExtra("params1", item.getIdentification() + "");
                    yintent.putExtra("params2", "EVALUATION");
                    yintent.putExtra("courseId", item.getCourseId() + "");
                } else if ("INTROSPECTION".equals(name)) {
                    yintent = new Intent(context, QAResultActivity.class);
                    yintent.putExtra("params1", item.getIdentification() + "");
                    yintent.putExtra("params2", "INTROSPECTION");
                    yintent.putExtra("courseId", item.getCourseId() + "");
                } else if ("LEAVEMESSAGE".equals(name)) {
                    yintent = new Intent(context, CoursesMessageActivity.class);
                    // The view tag must be a String; CoursesMessageActivity quotes it in its
                    // subtitle.
                    yintent.putExtra("intentstring", (String) view.getTag());
                    yintent.putExtra("params1", item);
                } else if ("VOTE".equals(name)) {
                    // VOTE and QUESTIONNAIRE open the same result screen, told apart by "params2"
                    // and by the "intentstring" label.
                    yintent = new Intent(context, QAResultActivity.class);
                    yintent.putExtra("intentstring", "投票");
                    yintent.putExtra("params1", item.getIdentification() + "");
                    yintent.putExtra("params2", "VOTE");
                } else if ("QUESTIONNAIRE".equals(name)) {
                    yintent = new Intent(context, QAResultActivity.class);
                    yintent.putExtra("intentstring", "问卷");
                    yintent.putExtra("params1", item.getIdentification() + "");
                    yintent.putExtra("params2", "QUESTIONNAIRE");
                } else if ("EXAM".equals(name)) {
                    yintent = new Intent(context, ExamResultActivity.class);
                    yintent.putExtra("params1", item.getIdentification() + "");
                } else if ("PHOTOWALL".equals(name)) {
                    yintent = new Intent(context, PictureWallListActivity.class);
                    yintent.putExtra("params1", item.getIdentification() + "");
                    yintent.putExtra("params6", item.getTitle());
                    // Here courseId is passed with its own type, unlike the EVALUATION branches,
                    // which send it as text.
                    yintent.putExtra("courseId",item.getCourseId());
                    yintent.putExtra("courseName",item.getCourseName());
                } else if ("NOTICE".equals(name)) {
                    yintent = new Intent(context, NoticeDetailActivity.class);
                    yintent.putExtra("params1", item.getIdentification() + "");
                } else {
                    // An unrecognised type shows a toast and leaves the intent null, so nothing is
                    // started.
                    ToastUtils.showShort("请升级版本");
                }
                break;
            case 120:
                yintent = null;
                String resourceType = item.getResourceType();
                long resourceId = item.getResourceId();
                LogUtil.e("资源id==" + resourceId);
                // VIDEO opens the player on the link URL. Every viewer branch also sends the type,
                // the id, the delete flag and the share-button flag.
                if ("VIDEO".equals(resourceType)) {
                    String linkUrl = item.getLinkUrl();
                    String name1 = item.getName();
                    yintent = new Intent(context, PlayActivity.class);
                    yintent.putExtra("params1", linkUrl);
                    yintent.putExtra("params2", name1);
                    yintent.putExtra("params4", resourceType);
                    yintent.putExtra("params5", resourceId);
                    yintent.putExtra("params6", item.isCheckDelete());
                    yintent.putExtra("notShowShareBtn", item.isNotShowShareBtn());
                } else if ("TEXT".equals(resourceType)) {
                    yintent = new Intent(context, WebViewActivity.class);
                    String url = "";
                    // The TEXT page address is formatted from a string resource with the resource
                    // id. A view tag equal to "libresource" selects the library template; any
                    // other tag, including null, selects the regular one.
                    if (view.getTag() != null && "libresource".equals(view.getTag())) {
                        url = TApplication.getInstance().getResources().getString(R.string.reslib_text_type_url, "https://api.app.example/", resourceId);
                    } else {
                        url = TApplication.getInstance().getResources().getString(R.string.res_text_type_url, "https://api.app.example/", resourceId);
                    }
                    yintent.putExtra("params1", url);
                    yintent.putExtra("params2", item.getName());
                    yintent.putExtra("params4", resourceType);
                    yintent.putExtra("params5", resourceId);
                    yintent.putExtra("params6", item.isCheckDelete());
                    yintent.putExtra("notShowShareBtn", item.isNotShowShareBtn());
                } else if ("URL".equals(resourceType)) {
                    yintent = new Intent(context, WebViewActivity.class);
                    yintent.putExtra("params1", item.getLinkUrl());
                    yintent.putExtra("params2", item.getName());
                    yintent.putExtra("params4", resourceType);
                    yintent.putExtra("params5", resourceId);
                    yintent.putExtra("params6", item.isCheckDelete());
                    yintent.putExtra("notShowShareBtn", item.isNotShowShareBtn());
                } else if ("PDF".equals(resourceType)) {
                    yintent = new Intent(context, ResourceDetailActivity.class);
                    yintent.putExtra("params1", item.getLinkUrl());
                    yintent.putExtra("params2", item.getName());
                    yintent.putExtra("params4", resourceType);
                    yintent.putExtra("params5", resourceId);
                    yintent.putExtra("params6", item.isCheckDelete());
                    yintent.putExtra("notShowShareBtn", item.isNotShowShareBtn());
                } else if ("FOLDER".equals(resourceType)) {
                    // For FOLDER, "params1" carries the resource id as text and "params2" carries
                    // the name.
                    String appTitle = String.valueOf(resourceId);
                    String endUrl = item.getName();
                    yintent = new Intent(context, ResourceFolderActivity.class);
                    yintent.putExtra("params1", appTitle);
                    yintent.putExtra("params2", endUrl);
                } else if ("ZIP".equals(resourceType)) {
                    // ZIP only shows a one-button dialog, and the intent stays null.
                    DialogManager.getInstance().showNoteOnlyOneButton((context), "提示", context.getResources().getString(R.string.zip_unsupport));
                } else {
                    // Any other resource type, including a null one, opens ResourceDetailActivity
                    // with the same extras as PDF.
                    yintent = new Intent(context, ResourceDetailActivity.class);
                    yintent.putExtra("params1", item.getLinkUrl());
                    yintent.putExtra("params2", item.getName());
                    yintent.putExtra("params4", resourceType);
                    yintent.putExtra("params5", resourceId);
                    yintent.putExtra("params6", item.isCheckDelete());
                    yintent.putExtra("notShowShareBtn", item.isNotShowShareBtn());
                }
                break;
        }
        // Only a built intent is started; the toast and dialog paths end here without navigating.
        if (yintent != null) {

            context.startActivity(yintent);
        }


    }
}
