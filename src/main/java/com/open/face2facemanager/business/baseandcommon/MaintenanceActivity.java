/*
 * A maintenance screen that shows the message passed in "params1" and runs a looping frame
 * animation. Tapping the refresh area spins an icon and calls getNotification. A response status
 * of 99999 keeps the user here with a toast. Any other status sends the user to
 * MobileLoginActivity when getUserId_2 is 0, or to MainActivity otherwise, and finishes this
 * activity. The back key is swallowed, so a non-99999 response is the only way shown to leave.
 */
package com.open.face2facemanager.business.baseandcommon;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.user.MobileLoginActivity;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 维护页面
 */
public class MaintenanceActivity extends com.face2facelibrary.base.BaseActivity {
    /**
     * Read from the intent before the layout is set and written to mMessageTv at the end of
     * initView, so it must be assigned before initView runs.
     */
    String mesage;

    private ImageView mMaintenanceIv;
    private ImageView mIvNetLoading;
    private LinearLayout mLayoutRefresh;
    private TextView mMessageTv;
    private ImageView mDonghua;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_maintenance);
        initView();
    }

    private void getIntentData() {
        mesage = getIntent().getStringExtra("params1");
    }


    /**
     * 动画
     */
    Animation rotate;

    private void initAnimation() {
        rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_in);
        mDonghua.setBackgroundResource(R.drawable.loading);
        // The cast only succeeds if the background set on the line above is an AnimationDrawable.
        // start() begins the frame loop at once.
        AnimationDrawable frameAnimation = (AnimationDrawable) mDonghua.getBackground();
        frameAnimation.start();
    }

    private void initView() {
        mMaintenanceIv = (ImageView) findViewById(R.id.maintenance_iv);
        mIvNetLoading = (ImageView) findViewById(R.id.iv_net_loading);
        mLayoutRefresh = (LinearLayout) findViewById(R.id.layout_refresh);
        mMessageTv = (TextView) findViewById(R.id.message_tv);
        mDonghua = (ImageView) findViewById(R.id.donghua);
        mLayoutRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner starts before the request and is stopped in both the success and the
                // error callback.
                mIvNetLoading.startAnimation(rotate);
                getCode();
            }
        });
        /**
         * 动画
         */
        initAnimation();
        mMessageTv.setText(mesage);
    }

    public void getCode() {
        HashMap<String, String> params = new HashMap<>();
        // A throwaway BasePresenter is created only to reuse signForm, which is reachable because
        // both classes share a package. This way the otherwise empty request still carries uid,
        // token and clazzId.
        BasePresenter presenter = new BasePresenter();
        FormBody formBody = presenter.signForm(params);
        // The request runs on the IO scheduler, and results come back on the main thread so the
        // callbacks can touch views and start activities.
        TApplication.getServerAPI().getNotification(formBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse<String>>() {
                               @Override
                               public void call(OpenResponse<String> objectOpenResponse) {
                                   // Status 99999 shows the weihuing toast and keeps this screen;
                                   // any other status leaves it.
                                   if (objectOpenResponse.getStatus() == 99999) {
                                       ToastUtils.showShort(getResources().getString(R.string.weihuing));

                                   } else {

                                       // A getUserId_2 of 0 routes to MobileLoginActivity; any
                                       // other value routes to MainActivity. Both branches finish
                                       // this activity.
                                       if (TApplication.getInstance().getUserId_2() == 0) {
                                           Intent intent = new Intent(mContext, MobileLoginActivity.class);
                                           startActivity(intent);
                                           finish();
                                       } else {
                                           startActivity(new Intent(mContext, MainActivity.class));
                                           finish();
                                       }
                                   }
                                   // Runs for every status, so the spinner stops whether or not
                                   // the screen closes.
                                   mIvNetLoading.clearAnimation();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request stops the spinner and shows the same toast as
                                // status 99999, leaving the user here to retry.
                                mIvNetLoading.clearAnimation();
                                ToastUtils.showShort(getResources().getString(R.string.weihuing));

                            }
                        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back press is not handled by the default
        // code, so it does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
