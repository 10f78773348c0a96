/*
 * A centred TextView whose text follows an int state set through setState(). It starts in IDLE
 * with no text and keeps a replaceable message for EMPTY.
 */
package com.face2facelibrary.common.view.recyclerview.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/** The footer row of a paged list: loading, failed (tap to retry), no more, or the empty message. */
public class LoadMoreDefaultFooterRecyclerView extends TextView {
    public static final int LOADING = 1, FAILED = 2, NO_MORE = 3, EMPTY = 4, IDLE = 0;
    private String emptyMessage = "暂无数据";
    private int state = IDLE;

    public LoadMoreDefaultFooterRecyclerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels: at density 2.0 the padding is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(IDLE);
    }

    public void setEmptyMessage(String message) {
        emptyMessage = message;
        // Outside EMPTY the new message is only stored, and it shows on the next setState(EMPTY).
        if (state == EMPTY) setText(message);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case LOADING: setText("加载中..."); break;
            case FAILED: setText("加载失败，点击重试"); break;
            case NO_MORE: setText("没有更多了"); break;
            case EMPTY: setText(emptyMessage); break;
            // IDLE and any unknown value clear the text, though the value is still kept in state.
            default: setText("");
        }
    }
}
