package com.open.face2facecommon.live;

import android.os.Bundle;
import android.widget.TextView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.R;

/**
 * The live classroom of room "params1": shows the room and its state; the video itself belongs to
 * the live engine, which is not part of this build. "Leave" closes the room screen.
 */
@RequiresPresenter(LivingRoomPresenter.class)
public class LivingRoomActivity extends BaseActivity<LivingRoomPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_living_room);
        String roomCode = getIntent().getStringExtra("params1");
        initTitleText(getString(R.string.common_live_room, roomCode == null ? "" : roomCode));
        findViewById(R.id.common_live_leave_tv).setOnClickListener(v -> finish());
        if (roomCode != null) getPresenter().getRoomStatus(roomCode);
    }

    public void showStatus(String status) {
        int text = "LIVING".equals(status) ? R.string.common_live_living
                : "END".equals(status) ? R.string.common_live_end : R.string.common_live_waiting;
        ((TextView) findViewById(R.id.common_live_status_tv)).setText(text);
    }
}
