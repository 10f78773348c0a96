/*
 * Callback told when a LikeButton's like animation has finished.
 */
package com.face2facelibrary.common.view.likebutton;

public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
