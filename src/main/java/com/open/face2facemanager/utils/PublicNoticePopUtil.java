/*
 * Shows a small popup under an anchor view and can hide it on its own after three seconds. showPop
 * works as a toggle: if the popup is hidden it builds a fresh window and shows it, and if it is
 * showing it dismisses it. One Handler and one reusable TimeHandler runnable carry the delayed
 * hide to hidePop. The setters write into the views of whichever window was built last.
 */
package com.open.face2facemanager.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facemanager.R;

/**
 * 公告Item中popuWindow帮助类
 */

public class PublicNoticePopUtil {
    private PopupWindow popupWindow;
    private LinearLayout contentLayout;
    private TextView     contentTv;
    private LayoutInflater inflater;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so the delayed
     * hide runs on that thread; construct this object on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * The same runnable instance is always posted, so removeCallbacks in showPop can cancel a hide
     * that is still pending.
     */
    private TimeHandler timeHandler = new TimeHandler();

    public PublicNoticePopUtil(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    private void initPop( ){
        View mview = inflater.inflate(R.layout.publicnotice_popwin_layout, null,
                false);
        contentLayout = (LinearLayout) mview.findViewById(R.id.content_layout);
        contentTv = mview.findViewById(R.id.content_tv);
        popupWindow = new PopupWindow(mview, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A focusable popup takes key input, such as the back key, away from the window underneath
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setContentLayoutBg(int id){
        if(contentLayout != null){
            contentLayout.setBackgroundResource(id);
        }
    }
    public void setContent(String text){
        if(contentTv != null){
            contentTv.setText(text);
        }
    }

    /**
     * Each call that shows the popup inflates a new window, so setContent and setContentLayoutBg only reach the window
     * made by the latest showPop; before the first showPop they do nothing.
     */
    public void showPop(View view,boolean isTime){
        // A window that is still showing is kept, so the branch below dismisses that same window
        // instead of a new, unshown one.
        if (popupWindow == null || !popupWindow.isShowing()) {
            initPop();
        }
        // Any pending hide is cancelled on both paths, so an earlier three-second timer cannot
        // close a popup that was just shown again.
        handler.removeCallbacks(timeHandler);
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(view, 0, 0);
            if (isTime){
                // Hides the popup after 3000 ms unless showPop is called again first.
                handler.postDelayed(timeHandler,3000);
            }
        } else {
            popupWindow.dismiss();
        }
    }

    public  void hidePop(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Runs on the handler's thread and closes the popup only if it is still showing.
     */
    private class TimeHandler implements Runnable{
        @Override
        public void run() {
            hidePop();
        }
    }

}
