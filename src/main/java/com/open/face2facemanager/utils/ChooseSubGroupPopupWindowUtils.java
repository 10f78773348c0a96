/*
 * Shows a bottom popup with two ways of creating subgroups, random and manual, each opening its
 * own activity while the host window is dimmed. All calls share one static popup reference.
 * showSubGroup creates and stores it, and isPopShow reads it to block a second popup. The dismiss
 * listener clears the reference and restores the window alpha, so a new popup can be shown only
 * after the previous one has been dismissed.
 */
package com.open.face2facemanager.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.face2facelibrary.common.view.Solve7PopupWindow;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.subgroup.AllGroupActivity;
import com.open.face2facemanager.business.subgroup.RandomGroupActivity;

public class ChooseSubGroupPopupWindowUtils {

    /**
     * Holds the popup currently shown, or null; it is set in showSubGroup and reset to null by
     * that popup's dismiss listener.
     */
    private static Solve7PopupWindow mPopWindow;

    public static boolean isPopShow(Activity mContext) {
        // When the activity is finishing, this reports false even if a popup is stored, so a
        // closing activity is never treated as having a visible popup.
        if (null != mPopWindow && !mContext.isFinishing())
            return mPopWindow.isShowing();
        return false;
    }

    public static void showSubGroup(Activity mContext, View v) {
        if (isPopShow(mContext)) {
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.choose_subgroup_popup_window, null);

        // Full width and content height; being focusable and outside-touchable lets a touch
        // outside the popup close it.
        mPopWindow = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setAnimationStyle(R.style.anim_pop_bottombar);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.showAsDropDown(v);
        // Dims the host window to 0.7 alpha after the popup appears; the same params object is
        // captured by the dismiss listener to undo this.
        final WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.7f;
        if (params.alpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(params);

        //随机分组
        View llayout_random = view.findViewById(R.id.random_ll);
        llayout_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an event through TongjiUtil, opens the activity, then dismisses the
                // popup, which runs the dismiss listener below.
                TongjiUtil.tongJiOnEvent(mContext, mContext.getResources().getString(R.string.id_group_random));
                Intent mIntent = new Intent(mContext, RandomGroupActivity.class);
                mContext.startActivity(mIntent);
                dismiss();
            }
        });

        //人工分组
        View llayout_custom = view.findViewById(R.id.custom_ll);
        llayout_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(mContext, mContext.getResources().getString(R.string.id_group_custom));
                Intent intent = new Intent(mContext, AllGroupActivity.class);
                mContext.startActivity(intent);
                dismiss();
            }
        });

        view.findViewById(R.id.tv_course_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Setting alpha back to 1 undoes the dimming, and nulling mPopWindow makes isPopShow
        // return false so the next showSubGroup builds a fresh popup.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                mContext.getWindow().setAttributes(params);
                mPopWindow = null;
            }
        });
    }

    /**
     * Does nothing when no popup is stored, e.g. if a click arrives after the listener has already
     * cleared the field.
     */
    private static void dismiss() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }
}
