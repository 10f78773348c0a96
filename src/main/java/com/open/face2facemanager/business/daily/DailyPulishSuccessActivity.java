/*
 * Fills the shared success screen with the daily section by inflating its stub, and closes the
 * screen when daily_tv is tapped.
 */
package com.open.face2facemanager.business.daily;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

public class DailyPulishSuccessActivity extends SuccessBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        // A ViewStub can be inflated only once, and initView runs once per onCreate.
        ViewStub viewStub = (ViewStub) findViewById(R.id.daily_vs);
        View view = viewStub.inflate();
        view.findViewById(R.id.daily_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
