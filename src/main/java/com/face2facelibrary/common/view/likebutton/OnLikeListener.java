/*
 * Callback for LikeButton clicks: liked() on a new like, unLiked() on every click while liked.
 */
package com.face2facelibrary.common.view.likebutton;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
