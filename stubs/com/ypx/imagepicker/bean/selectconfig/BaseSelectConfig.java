// Stand-in for com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig of the ypx ImagePicker library (not served
// by Maven Central): the picker's settings.
package com.ypx.imagepicker.bean.selectconfig;

import android.content.Context;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class BaseSelectConfig implements Serializable {
    public int maxCount = 1;
    public int columnCount = 4;
    public long minVideoDuration = 0;
    public long maxVideoDuration = Long.MAX_VALUE;
    public boolean isShowCamera;
    public boolean isSinglePickAutoComplete;
    public boolean isSinglePickImageOrVideoType;
    public boolean isVideoSinglePick;
    public boolean isVideoSinglePickAndAutoComplete;
    public boolean isOnlyShowVideo;
    public Set<MimeType> mimeTypes = new HashSet<>();

    /** The most items that may be picked. */
    public int getMaxCount() {
        return maxCount;
    }

    /** The grid's column count. */
    public int getColumnCount() {
        return columnCount;
    }

    /** Whether the grid starts with the camera cell. */
    public boolean isShowCamera() {
        return isShowCamera;
    }

    /** Whether a single pick completes at once. */
    public boolean isSinglePickAutoComplete() {
        return isSinglePickAutoComplete;
    }

    /** Whether images and videos may not be mixed. */
    public boolean isSinglePickImageOrVideoType() {
        return isSinglePickImageOrVideoType;
    }

    /** Whether only one video may be picked. */
    public boolean isVideoSinglePick() {
        return isVideoSinglePick;
    }

    /** Whether a picked video completes at once. */
    public boolean isVideoSinglePickAndAutoComplete() {
        return isVideoSinglePickAndAutoComplete;
    }

    /** Whether only videos are shown, so the camera takes videos. */
    public boolean isOnlyShowVideo() {
        return isOnlyShowVideo;
    }

    /** The longest video in milliseconds. */
    public long getMaxVideoDuration() {
        return maxVideoDuration;
    }

    /** The shortest video in milliseconds. */
    public long getMinVideoDuration() {
        return minVideoDuration;
    }

    /** The longest video as text, in seconds. */
    public String getMaxVideoDurationFormat(Context context) {
        return (maxVideoDuration / 1000) + "s";
    }

    /** The shortest video as text, in seconds. */
    public String getMinVideoDurationFormat(Context context) {
        return (minVideoDuration / 1000) + "s";
    }

    /** Whether the item may not be picked: here, when its type is not among the accepted MIME types. */
    public boolean isShieldItem(ImageItem item) {
        if (item == null || mimeTypes == null || mimeTypes.isEmpty() || item.mimeType == null) {
            return false;
        }
        for (MimeType type : mimeTypes) {
            if (type.toString().equals(item.mimeType)) {
                return false;
            }
        }
        return true;
    }
}
