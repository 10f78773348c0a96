/*
 * Finds each annotated view of NoticeDetailActivity in a root view and assigns it to the matching
 * field, and unbind sets those fields back to null. No click handlers are bound here, so no view
 * references are kept beyond the target itself. The one-argument constructor reads the window's
 * decor view, so the content view must already be set, as it is when onCreate calls
 * ButterKnife.bind right after setContentView.
 */
package com.open.face2facemanager.business.notice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    private NoticeDetailActivity target;


    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        this.target = target;


        // findRequiredViewAsType throws if a view is missing or has the wrong type, and the string
        // names the field in that message.
        target.mNoticeTitleTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_title_tv, "field 'mNoticeTitleTv'", TextView.class);
        target.mPicIv = Utils.findRequiredViewAsType(source, R.id.notice_detail_pic, "field 'mPicIv'", SimpleDraweeView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_name_tv, "field 'mNameTv'", TextView.class);
        target.mRoleNameTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_role_tv, "field 'mRoleNameTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_date_tv, "field 'mDateTv'", TextView.class);
        target.mContentTv = Utils.findRequiredViewAsType(source, R.id.notice_detail_content_tv, "field 'mContentTv'", TextView.class);
        target.mImgGv = Utils.findRequiredViewAsType(source, R.id.notice_detail_ngv, "field 'mImgGv'", NineGridView.class);

        // These three views sit outside the author block but must still exist in the layout, or
        // binding fails here.
        target.noticeUnRead = Utils.findRequiredViewAsType(source, R.id.noticeUnRead, "field 'noticeUnRead'", TextView.class);
        target.noticeRead = Utils.findRequiredViewAsType(source, R.id.noticeRead, "field 'noticeRead'", TextView.class);
        target.extRecycleView = Utils.findRequiredViewAsType(source, R.id.extRecycleView, "field 'extRecycleView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // Nulling target right after this check makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views once binding ends.
        target.mNoticeTitleTv = null;
        target.mPicIv = null;
        target.mNameTv = null;
        target.mRoleNameTv = null;
        target.mDateTv = null;
        target.mContentTv = null;
        target.mImgGv = null;

        target.noticeUnRead = null;
        target.noticeRead = null;
        target.extRecycleView = null;
    }
}
