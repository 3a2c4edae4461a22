package com.ralnevex.widget.likebutton;

/** The icons a LikeButton can show. */
public enum IconType {
    Heart, Thumb, Star
}
