/*
 * Sets up a VideoView with a MediaController from the intent extras, jumps to a positive resume
 * point and starts playing at once. Playback is paused in onPause, and nothing in this screen
 * restarts it on return.
 */
package com.open.face2facecommon.player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.MPresenter;
import com.open.face2facecommon.R;

/**
 * Plays a video resource: "params1" the address, "params2" the title; an online-course item may
 * pass "netCourseSeek", the position (ms) to resume from.
 */
public class PlayActivity extends BaseActivity<MPresenter> {
    protected VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_play);
        String title = getIntent().getStringExtra("params2");
        initTitleText(title == null ? "" : title);
        mVideoView = findViewById(R.id.common_video_view);
        mVideoView.setMediaController(new MediaController(this));
        String url = getIntent().getStringExtra("params1");
        if (url != null) mVideoView.setVideoURI(Uri.parse(url));
        // The raw extras are read so the seek value may be any Number or a numeric String: Long
        // 90000 gives 90000, "90000" gives 90000, and "abc" or a missing value gives 0.
        Object seek = getIntent().getExtras() == null ? null : getIntent().getExtras().get("netCourseSeek");
        int position = seek instanceof Number ? ((Number) seek).intValue() : 0;
        if (seek instanceof String) {
            try {
                position = Integer.parseInt((String) seek);
            } catch (NumberFormatException ignored) {
            }
        }
        // A zero or negative position starts playback from the beginning.
        if (position > 0) mVideoView.seekTo(position);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }
}
