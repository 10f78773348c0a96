/*
 * Shows the text passed in the "params1" extra in a scrollable view, with a button that opens
 * ScheduleCreateActivity for a result. When that screen returns RESULT_OK, this screen closes as
 * well.
 */
package com.open.face2facemanager.business.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.face2facelibrary.common.view.ninegrid.preview.ImagePreviewActivity;
import com.open.live.R;

public class ScheduleActivity extends ImagePreviewActivity {
    TextView tv_reup, tv_content;

    @Override
    protected int getContentViewId() {
        return com.open.face2facemanager.R.layout.activity_schedule;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHead();
    }

    private void initHead() {
        tv_reup = (TextView) findViewById(com.open.face2facemanager.R.id.tv_reup);
        tv_content = findViewById(com.open.face2facemanager.R.id.tv_content);
        // ScrollingMovementMethod lets text longer than the view scroll inside it instead of being
        // cut off.
        tv_content.setMovementMethod(new ScrollingMovementMethod());
        tv_content.setText(getIntent().getStringExtra("params1"));
        tv_reup.setVisibility(View.VISIBLE);
        tv_reup.setOnClickListener(onClickListener);
        findViewById(R.id.toggle_iv).setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tv_reup id comes from com.open.face2facemanager.R and toggle_iv from
            // com.open.live.R, so each comparison must use the same R class as its findViewById
            // call.
            int i = v.getId();
            if (i == com.open.face2facemanager.R.id.tv_reup) {
                Intent deliverIntent = new Intent(ScheduleActivity.this, ScheduleCreateActivity.class);
                // Request code 0 is never checked in onActivityResult, so any RESULT_OK closes
                // this screen.
                startActivityForResult(deliverIntent, 0);
            } else if (i == R.id.toggle_iv) {
                finish();
            }
        }
    };

    @Override
    public void finishActivityAnim() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Returns true at once; under the pre-draw listener contract, this lets the frame draw without
     * doing any work here.
     */
    @Override
    public boolean onPreDraw() {
        return true;
    }
}
