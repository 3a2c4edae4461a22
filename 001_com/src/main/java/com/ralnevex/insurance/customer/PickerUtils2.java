/*
 * Image-picker helpers that decide whether an item may be added to the current selection, and turn
 * the resulting code into a tip. validateSelection returns a code from 0 to 7 using the list
 * helpers below. getTipMessage maps codes 1 and 3 to 7 to string resources, while code 2 calls the
 * presenter's own over-limit tip instead.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ypx.imagepicker.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.Iterator;

public class PickerUtils2 {
    /**
     * Returns true at the first item whose isVideo() is true. An empty list gives false; a null list
     * throws.
     */
    public static boolean containsVideo(ArrayList<ImageItem> arrayList) {
        Iterator iterator = arrayList.iterator();

        ImageItem item;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            item = (ImageItem) iterator.next();
        } while (!item.isVideo());

        return true;
    }

    /**
     * Codes 0 and any unknown value return the empty string. Codes 5 and 6 append the configured
     * maximum or minimum duration text to the message.
     */
    public static String getTipMessage(Context context, int type, IPickerPresenter presenter, BaseSelectConfig config) {
        String msg = "";
        switch (type) {
            case 1:

                msg = context.getString(R.string.picker_str_tip_shield);
                break;
            case 2:
                // The presenter shows this tip itself, so msg stays empty for code 2.
                presenter.overMaxCountTip(context, config.getMaxCount());
                break;
            case 3:
                msg = context.getString(R.string.picker_str_tip_only_select_image);
                break;
            case 4:
                msg = context.getString(R.string.picker_str_tip_only_select_video);
                break;
            case 5:
                msg = context.getString(R.string.picker_str_str_video_over_max_duration) + config.getMaxVideoDurationFormat(context);
                break;
            case 6:
                msg = context.getString(R.string.picker_str_tip_video_less_min_duration) + config.getMinVideoDurationFormat(context);
                break;
            case 7:
                msg = context.getString(R.string.picker_str_tip_only_select_one_video);
        }

        return msg;
    }

    /**
     * Returns 0 when the item may be selected, otherwise the code of the first failing check. Code
     * 1 comes from config.isShieldItem(item) and blocks codes 2, 3, 5, 6 and 7; checks run in the order 3,
     * 5, 6, 7.
     */
    public static int validateSelection(ImageItem item, BaseSelectConfig config, ArrayList<ImageItem> list, boolean ignoreLimit) {
        int result = config.isShieldItem(item) ? 1 : 0;
        boolean checkLimit = false;
        boolean notShielded = result == 0;
        // For a video, the checks are first-match. Each check requires notShielded, so a shielded
        // video keeps code 1.
        if (item.isVideo()) {
            if (notShielded && config.isSinglePickImageOrVideoType() && firstIsPhoto(list)) {
                result = 3;
            } else if (notShielded && item.duration > config.getMaxVideoDuration()) {
                result = 5;
            } else if (notShielded && item.duration < config.getMinVideoDuration()) {
                result = 6;
            } else if (notShielded && config.isVideoSinglePick() && containsVideo(list) && !ignoreLimit) {
                result = 7;
            } else {
                checkLimit = notShielded;
            }
        } else if (config.isSinglePickImageOrVideoType() && firstIsVideo(list)) {
            result = 4;
        } else {
            checkLimit = notShielded;
        }

        // 选择数量已达上限
        if (checkLimit && isNotEmpty(list) && list.size() >= config.getMaxCount() && !ignoreLimit) {
            result = 2;
        }

        return result;
    }

    public static boolean firstIsPhoto(ArrayList<ImageItem> list) {
        // Only the first element is inspected. A null list, an empty list or a null first element
        // gives false.
        return isNotEmpty(list) && list.get(0) != null && !((ImageItem) list.get(0)).isVideo();
    }

    public static boolean firstIsVideo(ArrayList<ImageItem> list) {
        // Same guards as firstIsPhoto, but true only when the first element is a video.
        return isNotEmpty(list) && list.get(0) != null && ((ImageItem) list.get(0)).isVideo();
    }

    public static boolean isNotEmpty(ArrayList<ImageItem> list) {
        return list != null && list.size() > 0;
    }
}
