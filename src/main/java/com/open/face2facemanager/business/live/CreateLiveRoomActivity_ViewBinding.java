/*
 * Binds the create-live-room screen's views into fields of CreateLiveRoomActivity and routes taps
 * on four layout rows to its onClickView method. One constructor looks views up from the
 * activity's window decor view and delegates to the other, which works on any source view. Each
 * lookup is required, so a layout lacking one of these ids fails at bind time instead of leaving a
 * null field. The four clicked views are also kept here so that unbind can detach their listeners.
 * unbind may be called only once, and it clears every field it set so the activity holds no view
 * after teardown.
 */
package com.open.face2facemanager.business.live;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

/**
 * Holds the bound activity until unbind; a null target marks bindings that are already cleared.
 */
public class CreateLiveRoomActivity_ViewBinding implements Unbinder {
    private CreateLiveRoomActivity target;
    /**
     * The four row views that received click listeners, kept only so unbind can remove those
     * listeners again.
     */
    private View startDateLayoutView;
    private View endDateLayoutView;
    private View startTimeLayoutView;
    private View speakerLayoutView;

    public CreateLiveRoomActivity_ViewBinding(CreateLiveRoomActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public CreateLiveRoomActivity_ViewBinding(final CreateLiveRoomActivity target, View source) {
        this.target = target;

        // Reused for each clickable row: it is found once as a plain View, cast to the field's
        // type, stored, and given the listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not the given class;
        // the quoted text only names the field in that error.
        target.createLiveAssistantLayout = Utils.findRequiredViewAsType(source, R.id.create_live_assistant_layout, "field 'createLiveAssistantLayout'", RelativeLayout.class);
        target.createAssistantTitle = Utils.findRequiredViewAsType(source, R.id.create_assistant_title, "field 'createAssistantTitle'", TextView.class);
        target.createAssistantHint = Utils.findRequiredViewAsType(source, R.id.create_assistant_hint, "field 'createAssistantHint'", TextView.class);
        target.createAssistantTv = Utils.findRequiredViewAsType(source, R.id.create_assistant_tv, "field 'createAssistantTv'", TextView.class);
        target.createLiveSelectclassLayout = Utils.findRequiredViewAsType(source, R.id.create_live_selectclass_layout, "field 'createLiveSelectclassLayout'", RelativeLayout.class);
        target.createLiveSelectclassHint = Utils.findRequiredViewAsType(source, R.id.create_live_selectclass_hint, "field 'createLiveSelectclassHint'", TextView.class);
        target.createLiveSelectclassTv = Utils.findRequiredViewAsType(source, R.id.create_live_selectclass_tv, "field 'createLiveSelectclassTv'", TextView.class);
        target.createLiveEditHours = Utils.findRequiredViewAsType(source, R.id.create_live_edit_hours, "field 'createLiveEditHours'", EditText.class);
        target.mThemeEdt = Utils.findRequiredViewAsType(source, R.id.create_live_theme_edt, "field 'mThemeEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.create_live_start_date_layout, "field 'mStartDateLayout' and method 'onClickView'");
        target.mStartDateLayout = Utils.castView(view, R.id.create_live_start_date_layout, "field 'mStartDateLayout'", RelativeLayout.class);
        startDateLayoutView = view;
        // All four rows call the same onClickView with the tapped view as argument, and debouncing
        // keeps a rapid double tap from arriving twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // mEndDateLayout is bound to the create_live_end_time_layout id, not to a date id.
        view = Utils.findRequiredView(source, R.id.create_live_end_time_layout, "field 'mEndDateLayout' and method 'onClickView'");
        target.mEndDateLayout = Utils.castView(view, R.id.create_live_end_time_layout, "field 'mEndDateLayout'", RelativeLayout.class);
        endDateLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // mStartDateTv comes from create_live_date_tv, while the start and end time text views
        // come from their own ids below.
        target.mStartDateTv = Utils.findRequiredViewAsType(source, R.id.create_live_date_tv, "field 'mStartDateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.create_live_start_time_layout, "field 'mStartTimelayout' and method 'onClickView'");
        target.mStartTimelayout = Utils.castView(view, R.id.create_live_start_time_layout, "field 'mStartTimelayout'", RelativeLayout.class);
        startTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.create_live_start_time, "field 'mStartTimeTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.create_live_end_time, "field 'mEndTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.create_live_speaker_layout, "field 'mSpeakerlayout' and method 'onClickView'");
        target.mSpeakerlayout = Utils.castView(view, R.id.create_live_speaker_layout, "field 'mSpeakerlayout'", RelativeLayout.class);
        speakerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mSpeakerTv = Utils.findRequiredViewAsType(source, R.id.create_live_speaker_member_tv, "field 'mSpeakerTv'", TextView.class);
        target.mSpeakerMoreIv = Utils.findRequiredViewAsType(source, R.id.create_live_speaker_more_iv, "field 'mSpeakerMoreIv'", ImageView.class);
        target.mDescribelEdt = Utils.findRequiredViewAsType(source, R.id.create_live_describel_edt, "field 'mDescribelEdt'", EditText.class);
        // These switch icons are bound as ImageViews but get no listener in this class.
        target.course_switch = Utils.findRequiredViewAsType(source, R.id.course_switch, "field 'course_switch'", ImageView.class);
        target.course_switch_tips_tv = Utils.findRequiredViewAsType(source, R.id.course_switch_tips_tv, "field 'course_switch_tips_tv'", TextView.class);
        target.mIvVisitorSwitch = Utils.findRequiredViewAsType(source, R.id.iv_visitor_switch, "field 'mIvVisitorSwitch'", ImageView.class);
        target.courseIntroSwitch = Utils.findRequiredViewAsType(source, R.id.intro_course_switch, "field 'courseIntroSwitch'", ImageView.class);
        target.courseIntroSwitchTips = Utils.findRequiredViewAsType(source, R.id.intro_course_switch_tips_tv, "field 'courseIntroSwitchTips'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateLiveRoomActivity target = this.target;
        // A second call fails loudly rather than silently clearing nothing, since the first call
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the guard above trips on any later call.
        this.target = null;

        // Every field set in the constructor is nulled here, so a newly bound field needs a
        // matching line.
        target.createLiveAssistantLayout = null;
        target.createAssistantTitle = null;
        target.createAssistantHint = null;
        target.createAssistantTv = null;
        target.createLiveSelectclassLayout = null;
        target.createLiveSelectclassHint = null;
        target.createLiveSelectclassTv = null;
        target.createLiveEditHours = null;
        target.mThemeEdt = null;
        target.mStartDateLayout = null;
        target.mEndDateLayout = null;
        target.mStartDateTv = null;
        target.mStartTimelayout = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mSpeakerlayout = null;
        target.mSpeakerTv = null;
        target.mSpeakerMoreIv = null;
        target.mDescribelEdt = null;
        target.course_switch = null;
        target.course_switch_tips_tv = null;
        target.mIvVisitorSwitch = null;
        target.courseIntroSwitch = null;
        target.courseIntroSwitchTips = null;

        // Listeners are removed before the references are dropped, so the views no longer reach
        // the activity through the anonymous listeners that capture it.
        startDateLayoutView.setOnClickListener(null);
        startDateLayoutView = null;
        endDateLayoutView.setOnClickListener(null);
        endDateLayoutView = null;
        startTimeLayoutView.setOnClickListener(null);
        startTimeLayoutView = null;
        speakerLayoutView.setOnClickListener(null);
        speakerLayoutView = null;
    }
}
