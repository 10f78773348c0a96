/*
 * Binds the views of the group-creation screen to the activity's fields and sends clicks on seven
 * of them to the activity's single onClickView method. The two-argument constructor looks up every
 * view under a root view. Views that take clicks are also kept in fields of this object so that
 * unbind can detach their listeners later. The object holds the activity as target until unbind
 * runs. After that, target is null, and a second unbind call throws.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

/**
 * Implements ButterKnife's Unbinder contract: construct once per activity instance and call unbind
 * once, normally when the activity is destroyed.
 */
public class CreateGroupActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind. A null value is the signal that the
     * bindings are already gone.
     */
    private CreateGroupActivity target;
    /**
     * Only the views that got a click listener are stored here. unbind needs them to remove the
     * listeners, because the activity's own fields are nulled before that step.
     */
    private View toggleIvView;
    private View rightTvView;
    private View courseLayoutView;
    private View endLayoutView;
    private View memberLayoutView;
    private View powerSettingView;
    private View selectedLayoutView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's content
     * view is set, or every required lookup fails.
     */
    public CreateGroupActivity_ViewBinding(CreateGroupActivity cg) {
        this(cg, cg.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequiredView or findRequiredViewAsType call throws if the id is missing under
     * source. The quoted description only feeds that exception's message, so a layout without any
     * one of these ids fails the whole bind.
     */
    public CreateGroupActivity_ViewBinding(final CreateGroupActivity cg, View source) {
        this.target = cg;
        // Clickable views follow four steps: find the view, cast it into the activity field,
        // remember it here, and attach a listener. Note that this id comes from a different R
        // class than the others.
        View view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
        cg.mTitleLeft = Utils.castView(view,R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        this.toggleIvView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while another
        // debounced click is still being handled in the same frame. doClick only runs for the
        // click that gets through.
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                // Every clickable view calls the same onClickView, so the activity has to tell
                // them apart by the view passed in.
                cg.onClickView(p0);
            }
        });
        // Views without a click handler only need the type-checked lookup and are not kept in this
        // object.
        cg.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight' and method 'onClickView'");
        cg.mTitleRight = Utils.castView(view,com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight'", TextView.class);
        this.rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                cg.onClickView(p0);
            }
        });
        cg.mTitleEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_title_edt, "field 'mTitleEdt'", EditText.class);
        cg.mAskEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.edit_speak_content, "field 'mAskEdt'", EditText.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_course_layout, "field 'mCourseRl' and method 'onClickView'");
        cg.mCourseRl = Utils.castView(view,com.open.face2facemanager.R.id.send_work_course_layout, "field 'mCourseRl'",RelativeLayout.class);
        this.courseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                cg.onClickView(p0);
            }
        });
        cg.mCourseRightArrow = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.right_arrow, "field 'mCourseRightArrow'", ImageView.class);
        cg.mCourseTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_course_tv, "field 'mCourseTv'", TextView.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_end_layout, "field 'mEndDataRl' and method 'onClickView'");
        cg.mEndDataRl = Utils.castView(view,com.open.face2facemanager.R.id.send_work_end_layout, "field 'mEndDataRl'", RelativeLayout.class);
        this.endLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                cg.onClickView(p0);
            }
        });
        cg.mEndDateTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_end, "field 'mEndDateTv'", TextView.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_member_layout, "field 'mMemberRl' and method 'onClickView'");
        cg.mMemberRl = Utils.castView(view,com.open.face2facemanager.R.id.send_work_member_layout, "field 'mMemberRl'",RelativeLayout.class);
        this.memberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                cg.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.rl_powersetting, "field 'rl_powersetting' and method 'onClickView'");
        cg.rl_powersetting = Utils.castView(view,com.open.face2facemanager.R.id.rl_powersetting, "field 'rl_powersetting'",RelativeLayout.class);
        this.powerSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                cg.onClickView(p0);
            }
        });
        cg.tv_powersetting = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.tv_powersetting, "field 'tv_powersetting'", TextView.class);
        cg.mMemberTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_member_tv, "field 'mMemberTv'",TextView.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_selected_layout, "field 'mSelectedRl' and method 'onClickView'");
        cg.mSelectedRl = Utils.castView(view,com.open.face2facemanager.R.id.send_work_selected_layout, "field 'mSelectedRl'", RelativeLayout.class);
        this.selectedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            public void doClick(View p0){
                cg.onClickView(p0);
            }
        });
        cg.mSelectedMemberTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'", TextView.class);
        cg.send_work_end_tv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_end_tv, "field 'send_work_end_tv'",TextView.class);
        cg.text_num = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.text_num, "field 'text_num'",TextView.class);
    }

    /**
     * Nulls target before touching anything else. A second call then hits the null check and
     * throws IllegalStateException instead of working on cleared fields.
     */
    public void unbind(){
        CreateGroupActivity cg = this.target;
        if(cg == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Dropping the activity's view references lets the views be collected along with the
        // activity.
        cg.mTitleLeft = null;
        cg.mTitle = null;
        cg.mTitleRight = null;
        cg.mTitleEdt = null;
        cg.mAskEdt = null;
        cg.mCourseRl = null;
        cg.mCourseRightArrow = null;
        cg.mCourseTv = null;
        cg.mEndDataRl = null;
        cg.mEndDateTv = null;
        cg.mMemberRl = null;
        cg.rl_powersetting = null;
        cg.tv_powersetting = null;
        cg.mMemberTv = null;
        cg.mSelectedRl = null;
        cg.mSelectedMemberTv = null;
        cg.send_work_end_tv = null;
        cg.text_num = null;
        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the activity. After that, the stored view reference is cleared.
        this.toggleIvView.setOnClickListener(null);
        this.toggleIvView = null;
        this.rightTvView.setOnClickListener(null);
        this.rightTvView = null;
        this.courseLayoutView.setOnClickListener(null);
        this.courseLayoutView = null;
        this.endLayoutView.setOnClickListener(null);
        this.endLayoutView = null;
        this.memberLayoutView.setOnClickListener(null);
        this.memberLayoutView = null;
        this.powerSettingView.setOnClickListener(null);
        this.powerSettingView = null;
        this.selectedLayoutView.setOnClickListener(null);
        this.selectedLayoutView = null;
    }
}
