/*
 * Builds and shows a bottom popup that describes one course. It shows the course name, an optional
 * brief, and the main lecturer's name, title, workplace and photo, plus a WebView page for that
 * lecturer. It uses the same single stored-window pattern: isPopShow blocks a second popup, and
 * showCourseDetail fills the inflated layout, configures the window and WebView, shows the popup
 * and dims the host activity. The dismiss listener restores the window alpha, destroys the WebView
 * and clears the stored reference. A touch listener shares scrolling between the WebView and its
 * enclosing ScrollView.
 */
package com.open.face2facemanager.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.face2facelibrary.common.view.Solve7PopupWindow;
import com.face2facelibrary.common.view.TextViewDrawable;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facemanager.R;

public class CourseDetailPopupWindowUtils {
    /**
     * The popup currently shown, or null after dismissal; shared by all calls.
     */
    private static Solve7PopupWindow mPopWindow;

    public static boolean isPopShow(Activity mContext) {
        if (null != mPopWindow && !mContext.isFinishing())
            return mPopWindow.isShowing();
        return false;
    }

    public static void showCourseDetail(Activity mContext, View v, final CoursesBean coursesBean) {
        // A null course shows nothing, and this check runs before the popup state is read.
        if (coursesBean == null) {
            return;
        }

        if (isPopShow(mContext)) {
            return;
        }

        final String course_name = coursesBean.getName();
        String course_brief = coursesBean.description;

        LecturerBean mainTeacher = coursesBean.getMainTeacher();
        // An empty LecturerBean is used in place of a missing main teacher, so the getters below
        // return empty values and the related views fall back or are hidden.
        if (mainTeacher == null) {
            mainTeacher = new LecturerBean();
        }

        String teacher_name = mainTeacher.getName();
        String teacher_photo = mainTeacher.photo;
        String teacher_title = mainTeacher.title;
        String teacher_role = mainTeacher.workPlace;


        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_course_details, null);

        TextViewDrawable tv_course_name = (TextViewDrawable) view.findViewById(R.id.tv_course_name);
        TextView tv_course_brief = (TextView) view.findViewById(R.id.tv_course_brief);
        TextView tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
        TextView tv_mainteacther = (TextView) view.findViewById(R.id.tv_mainteacther);
        SimpleDraweeView iv_teacher_photo = view.findViewById(R.id.iv_teacher_photo);
        TextView tv_work = (TextView) view.findViewById(R.id.tv_work_place);

        tv_course_name.setText(course_name);

        if (!TextUtils.isEmpty(course_brief)) {
            // Prefixes the brief with a label and colours only that label; an empty brief hides
            // the view instead.
            tv_course_brief.setText(new SpannableHelper("课程简介:  " + course_brief).partTextViewColor("课程简介:", mContext.getResources().getColor(R.color.main_course_title_color)));
        } else {
            tv_course_brief.setVisibility(View.GONE);
        }

        // An empty name shows a fixed placeholder text; an empty title leaves tv_mainteacther with
        // the text it has in the layout.
        tv_teacher_name.setText(TextUtils.isEmpty(teacher_name) ? "暂无专家" : teacher_name);
        if (!TextUtils.isEmpty(teacher_title)) {
            tv_mainteacther.setText("(" + teacher_title + ")");
        }

        View ll_role = view.findViewById(R.id.ll_role);
        // Hides the whole workplace row, label included, when no workplace is given, and fills it
        // otherwise.
        if (TextUtils.isEmpty(teacher_role)) {
            ll_role.setVisibility(View.GONE);
        } else {
            ll_role.setVisibility(View.VISIBLE);
            tv_work.setText(teacher_role);
        }

        view.findViewById(R.id.ll_brief);

        if (TextUtils.isEmpty(teacher_photo)) {
            iv_teacher_photo.setVisibility(View.GONE);
        } else {
            ImageUtils.displayImage(mContext, iv_teacher_photo, teacher_photo);
        }

        mPopWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);


        // JavaScript, DOM storage and database storage are enabled for the lecturer page while
        // file access is turned off; a wide viewport with overview mode fits the page to the popup
        // width.
        WebView webView = view.findViewById(R.id.webview);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
        webSettings.setUseWideViewPort(true);//扩大比例的缩放
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDatabaseEnabled(true);//开启数据库存储
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setGeolocationEnabled(true);
        webSettings.setAllowFileAccess(false);//禁止访问文件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The page loads only when the lecturer has an identification; the query carries that id
        // and the lower-cased role, e.g. id 42 with role Expert gives contentId=42&type=expert.
        if (!TextUtils.isEmpty(mainTeacher.getIdentification())) {
            String url = "https://api.host.example/template.html?contentId=" + mainTeacher.getIdentification() + "&type=" + mainTeacher.getRole().toLowerCase();
            LogUtil.i("CourseDetailPopupWindowUtils", "url = " + url);
            webView.loadUrl(url);
        }

        mPopWindow.showAsDropDown(v);
        // Dims the activity window to 0.7 alpha once the popup is shown; params is kept so the
        // dismiss listener can reset it.
        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        if (params.alpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(params);

        view.findViewById(R.id.tv_course_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });


        final ScrollView scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        // While a finger is down, the ScrollView is told not to intercept, so drags scroll the
        // WebView; ACTION_UP hands interception back, and returning false still lets the WebView
        // handle every event.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();

                if (action == MotionEvent.ACTION_UP) {//如果手松开了，就让scrollview重新拦截事件，恢复滚动
                    scroll_view.requestDisallowInterceptTouchEvent(false);
                } else {
                    scroll_view.requestDisallowInterceptTouchEvent(true);//否则，不让父控件拦截事件
                }
                return false;
            }
        });

        // Restores full alpha, destroys the WebView so it is not used after dismissal, and clears
        // mPopWindow so isPopShow returns false and a new popup can be built.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
                webView.destroy();
                mPopWindow = null;
            }
        });

    }
}
