/*
 * Binds the views of the conversation fragment's layout to its fields and releases them again. The
 * constructor looks up each view by id in the inflated root and throws at bind time if a view is
 * absent or of the wrong type. unbind() nulls the same seven fields, so the fragment holds no
 * views after its view is torn down. unbind() may run only once per binding.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ConversationFragment_ViewBinding implements Unbinder {
    private ConversationFragment target;

    public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
        this.target = target;

        // mTitleLayout is looked up without a type check, so it is assigned as a plain View.
        target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
        target.orderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'orderContent'", FrameLayout.class);
        target.tv_toTxl = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tv_toTxl'", TextView.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // This id comes from another module's R class, so that view must still sit in the same
        // inflated hierarchy as the others.
        target.iv_toggle = Utils.findRequiredViewAsType(source, com.open.live.R.id.toggle_iv, "field 'iv_toggle'", SimpleDraweeView.class);
        target.layout_tishi = Utils.findRequiredViewAsType(source, R.id.layout_tishi, "field 'layout_tishi'", RelativeLayout.class);
        target.new_point = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'new_point'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConversationFragment target = this.target;
        // A second unbind() throws instead of passing silently. this.target is cleared before the
        // fields are nulled through the local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLayout = null;
        target.orderContent = null;
        target.tv_toTxl = null;
        target.title_tv = null;
        target.iv_toggle = null;
        target.layout_tishi = null;
        target.new_point = null;
    }
}
