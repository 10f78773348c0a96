/*
 * Builds a vertical sheet in code with three parts: a hidden title row, a container that
 * addBottomItemView fills, and a fixed "取消" row that only dismisses. The window is pinned to the
 * bottom at full width. Tapping an item dismisses the sheet and then passes the item's view and id
 * to the single registered listener.
 */
package com.face2facelibrary.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A bottom action sheet: an optional title, one row per item (reported by its id) and a cancel row. */
public class CustomBottomDialog extends Dialog {
    /**
     * Item rows are appended here in call order, so they sit between the title and the cancel row.
     */
    private final LinearLayout items;
    private final TextView titleView;
    private OnBottomDialogClick onBottomDialogClick;

    public interface OnBottomDialogClick {
        void onItemClick(View view, int id);
    }

    public CustomBottomDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The title starts empty and GONE, so a sheet with no title takes no space for one.
        // setBottomTitle both sets the text and shows the row.
        titleView = row(context, "");
        titleView.setVisibility(View.GONE);
        titleView.setTextColor(Color.GRAY);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        TextView cancel = row(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(titleView);
        root.addView(items);
        root.addView(cancel);
        setContentView(root);
        // Gravity and width are set on the window after setContentView. The window is null-checked
        // before use.
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shared row style: 14 dp padding on every side and centered 16 sp text.
     */
    private static TextView row(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setText(text);
        return tv;
    }

    public void setBottomTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setOnBottomDialogClick(OnBottomDialogClick listener) {
        onBottomDialogClick = listener;
    }

    public void addBottomItemView(int id, String text) {
        addBottomItemView(id, Color.BLACK, text, 0);
    }

    public void addBottomItemView(int id, String text, int iconRes) {
        addBottomItemView(id, Color.BLACK, text, iconRes);
    }

    /**
     * The id is set on the view and also captured for the callback, so the listener can read it
     * either way. Ids are not checked, so two items can report the same id.
     */
    public void addBottomItemView(final int id, int textColor, String text, int iconRes) {
        TextView tv = row(getContext(), text);
        tv.setId(id);
        tv.setTextColor(textColor);
        // A nonzero drawable resource goes to the left of the text; 0 means no icon.
        if (iconRes != 0) tv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener. The listener field is read at click time, so a
                // listener set after the items were added still receives their clicks.
                dismiss();
                if (onBottomDialogClick != null) onBottomDialogClick.onItemClick(v, id);
            }
        });
        items.addView(tv);
    }
}
