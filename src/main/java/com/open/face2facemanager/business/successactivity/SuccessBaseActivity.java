/*
 * Success screen that plays a success GIF once under a "created successfully" title and text. A
 * back-key press goes through the public onBack method, which finishes the activity here.
 */
package com.open.face2facemanager.business.successactivity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class SuccessBaseActivity extends BaseActivity {

    private ImageView mSuccessIv;
    /**
     * Public so code outside this class can replace the default success text.
     */
    public TextView mSuccessContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_base);
        initView();
        initTitle("创建成功");
        setViewData();
    }

    private void setViewData() {
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.success);
            mSuccessIv.setImageDrawable(gifFromResource);
            // Loop count 1 makes the animation play once instead of repeating.
            gifFromResource.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mSuccessContext.setText("创建成功");

    }

    private void initView() {
        mSuccessIv = (ImageView) findViewById(R.id.success_iv);
        mSuccessContext = (TextView) findViewById(R.id.success_context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // Returning true consumes the key, so onBack alone decides what back does.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack() {
        finish();
    }
}
