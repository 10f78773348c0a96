/*
 * Builds a centred TextView that carries an empty-list message and gives it to a list's
 * BaseQuickAdapter as its empty view. A caller gets a builder from getInstance and may replace the
 * default text with setEmptyText. It then calls bindView, which reads the RecyclerView's adapter
 * at that moment, so the adapter must already be set.
 */
package com.face2facelibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;

/** Empty-list views. */
public final class TViewUtil {
    private TViewUtil() {
    }

    /** Builds a text shown when a list has no rows. */
    public static final class EmptyViewBuilder {
        private final Context context;
        /**
         * Default message, used unless setEmptyText is called before bindView.
         */
        private String text = "暂无数据";

        private EmptyViewBuilder(Context context) {
            this.context = context;
        }

        public static EmptyViewBuilder getInstance(Context context) {
            return new EmptyViewBuilder(context);
        }

        public EmptyViewBuilder setEmptyText(String text) {
            this.text = text;
            return this;
        }

        /** Gives the list's adapter the empty view (the list must use a BaseQuickAdapter). */
        public TextView bindView(RecyclerView list) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // Converts 40 dp of top and bottom padding to pixels for this screen's density.
            int pad = ScreenUtils.dip2px(context, 40);
            view.setPadding(0, pad, 0, pad);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With no adapter, or an adapter of another type, the view is still built and returned
            // but attached nowhere.
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            if (adapter instanceof BaseQuickAdapter) {
                ((BaseQuickAdapter<?>) adapter).setEmptyView(view);
                // Refreshes the list so that the empty view shows at once instead of waiting for
                // the next data change.
                adapter.notifyDataSetChanged();
            }
            return view;
        }
    }
}
