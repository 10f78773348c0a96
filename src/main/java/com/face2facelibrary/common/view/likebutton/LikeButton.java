/*
 * Toggles a star icon in a frame on each click and reports every click to an OnLikeListener.
 * Liking sets the on state, calls liked() and plays a 300 ms grow from half size, after which the
 * animation listener is told. A click while liked calls unLiked() and clears the state only when
 * cancelable.
 */
package com.face2facelibrary.common.view.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A heart that is liked by a tap. Once liked, a tap un-likes it only if cancelling is allowed;
 * otherwise the tap is reported through unLiked() and the heart stays liked.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {
    private final ImageView icon;
    /**
     * cancelable starts true, so by default a second click un-likes.
     */
    private boolean liked, cancelable = true;
    private OnLikeListener likeListener;
    private OnAnimationEndListener animationEndListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // super is called so that the view listens to its own clicks.
        super.setOnClickListener(this);
        setLiked(false);
    }

    public void setLiked(Boolean liked) {
        // A null Boolean counts as not liked.
        this.liked = liked != null && liked;
        icon.setImageResource(this.liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setCancled(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnLikeListener(OnLikeListener listener) {
        likeListener = listener;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        animationEndListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!liked) {
            // The state changes before liked() is called, so the listener already sees isLiked()
            // as true.
            setLiked(true);
            if (likeListener != null) likeListener.liked(this);
            icon.setScaleX(0.5f);
            icon.setScaleY(0.5f);
            icon.animate().scaleX(1f).scaleY(1f).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (animationEndListener != null) animationEndListener.onAnimationEnd(LikeButton.this);
                }
            }).start();
        } else {
            if (cancelable) setLiked(false);
            // unLiked() runs either way; with cancelling off, isLiked() is still true inside the
            // callback.
            if (likeListener != null) likeListener.unLiked(this);
        }
    }
}
