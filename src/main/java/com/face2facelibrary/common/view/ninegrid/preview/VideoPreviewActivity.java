/*
 * Builds a black full-screen frame holding a centred VideoView and reads a VideoBean from the
 * intent's VIDEO_INFO extra. It plays that bean's URL with a MediaController, and closes at once
 * when the bean or its URL is missing.
 */
package com.face2facelibrary.common.view.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.face2facelibrary.base.VideoBean;

/** Plays the video of "VIDEO_INFO" (a VideoBean) full screen; a tap outside the controls closes it. */
public class VideoPreviewActivity extends Activity {
    public static final String VIDEO_INFO = "VIDEO_INFO";
    public static final String VIDEO_BEAN_INFO = "VIDEO_BEAN_INFO";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        VideoBean bean = (VideoBean) getIntent().getSerializableExtra(VIDEO_INFO);
        // The content view is already set, so a missing bean or URL simply finishes the activity
        // before any playback is prepared.
        if (bean == null || bean.getVideoUrl() == null) {
            finish();
            return;
        }
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(bean.getVideoUrl()));
        video.start();
        root.setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        // The zero transition is applied right after super.finish(), so every close shows no exit
        // animation, whether it comes from the tap or from finish() elsewhere.
        super.finish();
        overridePendingTransition(0, 0);
    }
}
