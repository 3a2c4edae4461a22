/*
 * Holds a count, an index and an icon type for a like icon, with public fields and matching
 * getters.
 */
package com.ralnevex.insurance.customer;

import com.ralnevex.widget.likebutton.IconType;


public class LikeIconState {
    public int count;
    public int index;
    public IconType icon;

    public LikeIconState(int count, int index, IconType icon) {
        this.count = count;
        this.index = index;
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }

    public IconType getIcon() {
        return icon;
    }
}
