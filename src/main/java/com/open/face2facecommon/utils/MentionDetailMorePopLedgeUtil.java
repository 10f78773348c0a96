/*
 * Shows a dropdown menu with two entries, logged-in students and all students. The entries reuse
 * the shared more-menu layout's first two views, and its share view is hidden. mSelectTab decides
 * which entry is drawn as selected, and the listener gets xiuGai or shanChu on a tap.
 */
package com.open.face2facecommon.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facecommon.R;

/**
 * The roll-call screen's menu: pick logged-in students (tab 0, xiuGai) or all students (tab 1,
 * shanChu). The selected tab is marked.
 */
public class MentionDetailMorePopLedgeUtil {
    private final Activity mActivity;
    /**
     * Starts at 0, so the first entry shows as selected until setSelect is called.
     */
    private int mSelectTab;

    public interface SignDetailMoreListener {
        void xiuGai();

        void shanChu();
    }

    public MentionDetailMorePopLedgeUtil(Activity activity) {
        mActivity = activity;
    }

    public int getSelectTab() {
        return mSelectTab;
    }

    public void setSelect(int tab) {
        mSelectTab = tab;
    }

    public void showPopupWindow(final SignDetailMoreListener listener, TextView anchor) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.common_more_pop, null);
        // The last argument makes the window focusable.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView first = view.findViewById(R.id.xiugai_tv);
        TextView second = view.findViewById(R.id.shanchu_tv);
        view.findViewById(R.id.fenxiang_tv).setVisibility(View.GONE);
        first.setText(mActivity.getString(R.string.common_login_students));
        second.setText(mActivity.getString(R.string.common_all_students));
        // A tap does not change mSelectTab, so the caller must call setSelect for the mark to move
        // on the next show.
        first.setSelected(mSelectTab == 0);
        second.setSelected(mSelectTab == 1);
        first.setOnClickListener(v -> {
            // The menu is dismissed before the listener runs, in both handlers.
            pop.dismiss();
            listener.xiuGai();
        });
        second.setOnClickListener(v -> {
            pop.dismiss();
            listener.shanChu();
        });
        pop.showAsDropDown(anchor);
    }
}
