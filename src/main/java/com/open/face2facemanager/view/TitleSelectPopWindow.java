/*
 * Shows a full-screen drop-down list of titles and reports the chosen entry through a replaceable
 * callback. A click dismisses the window, stores the title at that position in titles and passes
 * the row view, position and title to the callback. Showing and dismissing the window each flip an
 * arrow looked up in the host activity's layout.
 */
package com.open.face2facemanager.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import com.face2facelibrary.adapter.OnionBaseAdapter;
import com.open.face2facemanager.R;

import java.util.ArrayList;

import rx.functions.Action3;

/**
 * 标题选择弹窗
 */
public class TitleSelectPopWindow extends PopupWindow {
    public ListView listview;
    public String title;
    public ArrayList<String> titles;
    //标题文件下箭头
    ImageView iv_arrow;
    /**
     * Starts as a no-op, so clicks before a callback is registered do nothing; the callback is
     * called without a null check, so any replacement must not be null.
     */
    private Action3<View, Integer, String> onItemSelectCallBack = new Action3<View, Integer, String>() {
        @Override
        public void call(View view, Integer i, String s) {
        }
    };

    /**
     * The adapter supplies the rows, but titles is what gets indexed on click, so it needs an
     * entry for every adapter position.
     */
    public TitleSelectPopWindow(final Activity context, ArrayList<String> titles, OnionBaseAdapter adapter) {
        super(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        final View view = context.getLayoutInflater().inflate(R.layout.my_exam_title_text, null, false);
        setContentView(view);
        this.titles = titles;
        iv_arrow = (ImageView) context.findViewById(R.id.iv_arrow);
        setAnimationStyle(R.style.popupwindow_anim_style_down);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        listview = view.findViewById(R.id.listView_select);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowing()) {
                    dismiss();
                }
                title = TitleSelectPopWindow.this.titles.get(position);
                onItemSelectCallBack.call(view, position, title);
            }
        });
        listview.setAdapter(adapter);
    }

    public void setOnItemSelectCallBack(Action3<View, Integer, String> onItemSelectCallBack) {
        this.onItemSelectCallBack = onItemSelectCallBack;
    }

    /**
     * Each call rotates the arrow by a further 180 degrees around X, so a show followed by a
     * dismiss returns it to its starting angle.
     */
    private void openList(boolean isOpen) {
        ViewCompat.animate(iv_arrow)
                .rotationXBy(180f).setDuration(400).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        openList(false);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        openList(true);
    }


}
