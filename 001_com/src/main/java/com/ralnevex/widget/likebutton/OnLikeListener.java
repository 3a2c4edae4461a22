package com.ralnevex.widget.likebutton;

/** Told when the user likes or unlikes with a LikeButton. */
public interface OnLikeListener {
    void onLiked(LikeButton likeButton);

    void onUnliked(LikeButton likeButton);
}
