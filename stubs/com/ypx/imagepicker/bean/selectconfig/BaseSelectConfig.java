// Stand-in for com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig of the ypx ImagePicker library (not served
// by Maven Central): the picker's settings. The shrunk getter names are those the code calls.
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

    /** The most items that may be picked (shrunk name). */
    public int ˊʼᵔ() {
        return maxCount;
    }

    /** The grid's column count (shrunk name). */
    public int ᵔˑᵢ() {
        return columnCount;
    }

    /** Whether the grid starts with the camera cell (shrunk name). */
    public boolean ᵔᴵʽ() {
        return isShowCamera;
    }

    /** Whether a single pick completes at once (shrunk name). */
    public boolean ˈٴⁱ() {
        return isSinglePickAutoComplete;
    }

    /** Whether images and videos may not be mixed (shrunk name). */
    public boolean ᵎˆˈי() {
        return isSinglePickImageOrVideoType;
    }

    /** Whether only one video may be picked (shrunk name). */
    public boolean יᴵﹳˊ() {
        return isVideoSinglePick;
    }

    /** Whether a picked video completes at once (shrunk name). */
    public boolean יᴵʻ() {
        return isVideoSinglePickAndAutoComplete;
    }

    /** Whether only videos are shown, so the camera takes videos (shrunk name). */
    public boolean ˏⁱـ() {
        return isOnlyShowVideo;
    }

    /** The longest video in milliseconds (shrunk name). */
    public long ʻᵎˈˊ() {
        return maxVideoDuration;
    }

    /** The shortest video in milliseconds (shrunk name). */
    public long ٴʿـ() {
        return minVideoDuration;
    }

    /** The longest video as text, in seconds (shrunk name). */
    public String יᵢʾᵢ(Context context) {
        return (maxVideoDuration / 1000) + "s";
    }

    /** The shortest video as text, in seconds (shrunk name). */
    public String ˆـʻי(Context context) {
        return (minVideoDuration / 1000) + "s";
    }

    /** Whether the item's type is not among the accepted MIME types (shrunk name). */
    public boolean ʻיᴵ(ImageItem item) {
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
