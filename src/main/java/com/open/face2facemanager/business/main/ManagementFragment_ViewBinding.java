/*
 * Looks up the views of a fragment's layout, stores them in fields of a ManagementFragment, and
 * routes clicks on 22 of those views to the fragment's single onViewClicked(View) method. The
 * constructor does all lookups and listener wiring at once, keeping a private reference to each
 * clickable view. unbind() must be called at most once, after the constructor, to null the
 * fragment's view fields and detach every listener. A second call throws instead of silently doing
 * nothing.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

/**
 * Implements ButterKnife's Unbinder, so the fragment can keep this object and call unbind() when
 * its view hierarchy goes away.
 */
public class ManagementFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It stays non-null from construction until unbind(), and
   * unbind() uses its nullness to detect a second call.
   */
  private ManagementFragment target;

  /**
   * Each view field below holds one clickable view, so unbind() can detach its listener even where
   * the fragment has no field for that view.
   */
  private View viewTitleLeft;

  private View viewCommunity;

  private View viewPublicnotice;

  private View viewSchedule;

  private View viewCourse;

  private View viewSign;

  private View viewHome;

  private View viewWenda;

  private View viewWenjuan;

  private View viewPublicnoticeZj;

  private View viewWendaZj;

  private View viewWenjuanZj;

  private View viewJifenZj;

  private View viewReward;

  private View viewHomework;

  private View viewDiscuss;

  private View viewVote;

  private View viewDianmi;

  private View viewLiveLayout;

  private View viewVoteZj;

  /**
   * viewVoteZj, viewUpPic and viewSubgroup have click handlers but no matching fragment field, so
   * these binding fields are the only references used to detach them.
   */
  private View viewUpPic;

  private View viewSubgroup;

  /**
   * source is the root of the inflated layout. Every lookup searches under it, and any id that is
   * missing or of the wrong type stops construction with an exception naming the field or method
   * in its description string.
   */
  public ManagementFragment_ViewBinding(final ManagementFragment target, View source) {
    this.target = target;

    // Reused as a scratch slot for each clickable view: it is looked up once, cast into the
    // fragment field, saved in the matching binding field, and then given a listener.
    View view;
    // Bound as a plain View with no cast or listener. The title bar is only stored, not made
    // clickable here.
    target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // This id comes from com.open.live.R rather than the app's own R, so the layout must contain a
    // view carrying that library resource id.
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'mTitleLeft' and method 'onViewClicked'");
    // castView fails if toggle_iv is not a SimpleDraweeView. The field gets the same object as
    // view, only typed more narrowly.
    target.mTitleLeft = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'mTitleLeft'", SimpleDraweeView.class);
    viewTitleLeft = view;
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so rapid double taps reach onViewClicked once. All handlers in this
    // constructor forward to the same method, which must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_community, "field 'llCommunity' and method 'onViewClicked'");
    target.llCommunity = Utils.castView(view, R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    viewCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publicnotice, "field 'tvPublicnotice' and method 'onViewClicked'");
    target.tvPublicnotice = Utils.castView(view, R.id.tv_publicnotice, "field 'tvPublicnotice'", TextView.class);
    viewPublicnotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule' and method 'onViewClicked'");
    target.tvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onViewClicked'");
    target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
    viewCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wenda, "field 'tvWenda' and method 'onViewClicked'");
    target.tvWenda = Utils.castView(view, R.id.tv_wenda, "field 'tvWenda'", TextView.class);
    viewWenda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wenjuan, "field 'tvWenjuan' and method 'onViewClicked'");
    target.tvWenjuan = Utils.castView(view, R.id.tv_wenjuan, "field 'tvWenjuan'", TextView.class);
    viewWenjuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // new_point and groupNew are only stored and get no listener. Together with iv_point_comment
    // below they look like indicators the fragment shows or hides, not tap targets.
    target.new_point = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'new_point'", ImageView.class);
    target.groupNew = Utils.findRequiredView(source, R.id.groupNew, "field 'groupNew'");
    view = Utils.findRequiredView(source, R.id.tv_publicnotice_zj, "field 'tvPublicnoticeZj' and method 'onViewClicked'");
    target.tvPublicnoticeZj = Utils.castView(view, R.id.tv_publicnotice_zj, "field 'tvPublicnoticeZj'", TextView.class);
    viewPublicnoticeZj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wenda_zj, "field 'tvWendaZj' and method 'onViewClicked'");
    target.tvWendaZj = Utils.castView(view, R.id.tv_wenda_zj, "field 'tvWendaZj'", TextView.class);
    viewWendaZj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wenjuan_zj, "field 'tvWenjuanZj' and method 'onViewClicked'");
    target.tvWenjuanZj = Utils.castView(view, R.id.tv_wenjuan_zj, "field 'tvWenjuanZj'", TextView.class);
    viewWenjuanZj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jifen_zj, "field 'tv_jifen_zj' and method 'onViewClicked'");
    target.tv_jifen_zj = Utils.castView(view, R.id.tv_jifen_zj, "field 'tv_jifen_zj'", TextView.class);
    viewJifenZj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'onViewClicked'");
    target.tv_reward = Utils.castView(view, R.id.tv_reward, "field 'tv_reward'", TextView.class);
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llFirst, llMid and llBottom are typed as LinearLayout, so replacing any of them in the
    // layout with another container type breaks binding at runtime.
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    target.llMid = Utils.findRequiredViewAsType(source, R.id.ll_mid, "field 'llMid'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.iv_point_comment = Utils.findRequiredViewAsType(source, R.id.iv_point_comment, "field 'iv_point_comment'", ImageView.class);
    // task_unread_homework_layout must be a RelativeLayout in the layout. It is stored only, while
    // tv_homework next to it is the clickable view.
    target.task_unread_homework_layout = Utils.findRequiredViewAsType(source, R.id.task_unread_homework_layout, "field 'task_unread_homework_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_homework, "field 'tv_homework' and method 'onViewClicked'");
    target.tv_homework = Utils.castView(view, R.id.tv_homework, "field 'tv_homework'", TextView.class);
    viewHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discuss, "field 'tv_discuss' and method 'onViewClicked'");
    target.tv_discuss = Utils.castView(view, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
    viewDiscuss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vote, "field 'tv_vote' and method 'onViewClicked'");
    target.tv_vote = Utils.castView(view, R.id.tv_vote, "field 'tv_vote'", TextView.class);
    viewVote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dianmi, "field 'tv_dianmi' and method 'onViewClicked'");
    target.tv_dianmi = Utils.castView(view, R.id.tv_dianmi, "field 'tv_dianmi'", TextView.class);
    viewDianmi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The live course block is a FrameLayout that is both stored and clickable. Its id is
    // live_layout, but the fragment field is liveCoursesLayout.
    view = Utils.findRequiredView(source, R.id.live_layout, "field 'liveCoursesLayout' and method 'onViewClicked'");
    target.liveCoursesLayout = Utils.castView(view, R.id.live_layout, "field 'liveCoursesLayout'", FrameLayout.class);
    viewLiveLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id spells mamager_live_state_iv, and the lookup must match that resource name exactly.
    target.liveStateIv = Utils.findRequiredViewAsType(source, R.id.mamager_live_state_iv, "field 'liveStateIv'", ImageView.class);
    // The description names only the method, because the fragment has no field for this view. The
    // view is found, kept in viewVoteZj, and wired, but never cast.
    view = Utils.findRequiredView(source, R.id.tv_vote_zj, "method 'onViewClicked'");
    viewVoteZj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upPic, "method 'onViewClicked'");
    viewUpPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subgroup, "method 'onViewClicked'");
    viewSubgroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears everything the constructor set. The fragment fields become null so they no longer point
   * at a destroyed layout, and each listener is removed because it captures target.
   */
  @Override
  public void unbind() {
    // Copied to a local first, so this.target can be nulled before the per-field work starts.
    ManagementFragment target = this.target;
    // Makes a repeated unbind() fail loudly. The first call nulls this.target below, so the second
    // call reaches this check with null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the binding must
    // also be cleared here, or the fragment keeps a reference to the old view.
    target.mTitleLayout = null;
    target.tvTitle = null;
    target.mTitleLeft = null;
    target.llCommunity = null;
    target.tvPublicnotice = null;
    target.tvSchedule = null;
    target.tvCourse = null;
    target.tvSign = null;
    target.tvHome = null;
    target.tvWenda = null;
    target.tvWenjuan = null;
    target.new_point = null;
    target.groupNew = null;
    target.tvPublicnoticeZj = null;
    target.tvWendaZj = null;
    target.tvWenjuanZj = null;
    target.tv_jifen_zj = null;
    target.tv_reward = null;
    target.llFirst = null;
    target.llMid = null;
    target.llBottom = null;
    target.iv_point_comment = null;
    target.task_unread_homework_layout = null;
    target.tv_homework = null;
    target.tv_discuss = null;
    target.tv_vote = null;
    target.tv_dianmi = null;
    target.liveCoursesLayout = null;
    target.liveStateIv = null;

    // Each stored view first loses its listener and then its reference. Setting the field to null
    // alone would leave the listener on the view, still holding target.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewCommunity.setOnClickListener(null);
    viewCommunity = null;
    viewPublicnotice.setOnClickListener(null);
    viewPublicnotice = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewCourse.setOnClickListener(null);
    viewCourse = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewWenda.setOnClickListener(null);
    viewWenda = null;
    viewWenjuan.setOnClickListener(null);
    viewWenjuan = null;
    viewPublicnoticeZj.setOnClickListener(null);
    viewPublicnoticeZj = null;
    viewWendaZj.setOnClickListener(null);
    viewWendaZj = null;
    viewWenjuanZj.setOnClickListener(null);
    viewWenjuanZj = null;
    viewJifenZj.setOnClickListener(null);
    viewJifenZj = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewHomework.setOnClickListener(null);
    viewHomework = null;
    viewDiscuss.setOnClickListener(null);
    viewDiscuss = null;
    viewVote.setOnClickListener(null);
    viewVote = null;
    viewDianmi.setOnClickListener(null);
    viewDianmi = null;
    viewLiveLayout.setOnClickListener(null);
    viewLiveLayout = null;
    // These last three views exist only in the binding's fields, so this is the only place their
    // listeners can be removed.
    viewVoteZj.setOnClickListener(null);
    viewVoteZj = null;
    viewUpPic.setOnClickListener(null);
    viewUpPic = null;
    viewSubgroup.setOnClickListener(null);
    viewSubgroup = null;
  }
}
