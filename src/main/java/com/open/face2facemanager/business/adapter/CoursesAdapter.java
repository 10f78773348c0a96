/*
 * Lists course rows inside a swipe layout, each showing a 1-based course number, time range, main
 * teacher and location. Placeholder text appears when the time or location is empty. A tap on the
 * swipe menu's right view is forwarded to the delete callback set through setDeletItem.
 */
package com.open.face2facemanager.business.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;

import java.util.List;

import rx.functions.Action2;

public class CoursesAdapter extends BaseQuickAdapter<CoursesBean> {

    /**
     * Null until setDeletItem is called; while it is null, taps on the right view do nothing.
     */
    private Action2<View,CoursesBean> mDeletItem;

    public void setDeletItem(Action2<View, CoursesBean> deletItem) {
        mDeletItem = deletItem;
    }

    public CoursesAdapter(List<CoursesBean> data) {
        super(R.layout.courses_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursesBean item) {
        // Hides the divider under the last row only; every other row turns it back on, because
        // views may be reused.
        if(helper.getPosition() == getItemCount()-1){
           helper.getView(R.id.base_line).setVisibility(View.GONE);
        } else {
           helper.getView(R.id.base_line).setVisibility(View.VISIBLE);
        }
        TextView courseName = (TextView) helper.getView(R.id.tv_course_name);
        // The course number is the row position plus 1, so the first row reads as course 1.
        courseName.setText("课程" + (helper.getPosition() + 1) + ": " + item.getName());
        TextView courseTime = (TextView) helper.getView(R.id.tv_course_time);
        TextView courseTeacher = (TextView) helper.getView(R.id.tv_course_teacher);
        TextView courseAddress = (TextView) helper.getView(R.id.tv_course_address);
        // Shows "begin-end" only when beginTime is non-empty; endTime is not checked.
        courseTime.setText(TextUtils.isEmpty(item.beginTime) ? "暂无上课时间" : item.beginTime + "-" + item.endTime);
        // A missing main teacher shows an empty string.
        courseTeacher.setText(item.getMainTeacher() != null ? item.getMainTeacher().getName() : "");
        courseAddress.setText(TextUtils.isEmpty(item.location) ? "暂无上课地点" : item.location);

        RelativeLayout rightView = helper.getView(R.id.right_view);
        SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeletItem != null) {
                    // The callback receives the row's SwipeMenuLayout, not the tapped view,
                    // together with the bound course.
                    mDeletItem.call(swipe_layout, item);
                }
            }
        });
        onConvert(helper, item);
    }

    /**
     * Empty hook called after the common fields are bound, for subclasses to extend.
     */
    protected void onConvert(final BaseViewHolder helper, CoursesBean item) {

    }
}
