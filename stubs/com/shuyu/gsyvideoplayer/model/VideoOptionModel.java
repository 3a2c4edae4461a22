// Stand-in for com.shuyu.gsyvideoplayer.model.VideoOptionModel of GSYVideoPlayer (not served by Maven Central): one
// player option.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {
    private final int category;
    private final String name;
    private final long valueInt;
    private final String valueString;

    public VideoOptionModel(int category, String name, long value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
        this.valueString = null;
    }

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.valueInt = 0;
        this.valueString = value;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public long getValueInt() {
        return valueInt;
    }

    public String getValueString() {
        return valueString;
    }
}
