// Stand-in for com.ypx.imagepicker.presenter.IPickerPresenter of the ypx ImagePicker library (not served by Maven
// Central): what the app hands the picker to show images, tips and dialogs and to take over clicks. The app names
// each member both plainly and by its shrunk name; each pair is one member: the two defaults hand on to each other,
// so an implementation overrides one name of every pair. The picker's adapter and UI settings are the app's own
// classes (ImageGridAdapter, PickerCallback).
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralnevex.insurance.customer.ImageGridAdapter;
import com.ralnevex.insurance.customer.PickerCallback;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;

import java.io.Serializable;
import java.util.ArrayList;

public interface IPickerPresenter extends Serializable {
    default void displayImage(View view, ImageItem item, int size, boolean isThumbnail) {
        ʻᵔˏי(view, item, size, isThumbnail);
    }

    default void ʻᵔˏי(View view, ImageItem item, int size, boolean isThumbnail) {
        displayImage(view, item, size, isThumbnail);
    }

    default PickerCallback getUiConfig(Context context) {
        return ˑᵔٴ(context);
    }

    default PickerCallback ˑᵔٴ(Context context) {
        return getUiConfig(context);
    }

    default void tip(Context context, String msg) {
        ⁱٴˊˈ(context, msg);
    }

    default void ⁱٴˊˈ(Context context, String msg) {
        tip(context, msg);
    }

    default void overMaxCountTip(Context context, int maxCount) {
        ᵔˑٴ(context, maxCount);
    }

    default void ᵔˑٴ(Context context, int maxCount) {
        overMaxCountTip(context, maxCount);
    }

    default DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum scene) {
        return ᴵⁱᴵﹳ(activity, scene);
    }

    default DialogInterface ᴵⁱᴵﹳ(Activity activity, ProgressSceneEnum scene) {
        return showProgressDialog(activity, scene);
    }

    default boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selected, BaseSelectConfig config) {
        return ᵔᴵᴵ(activity, selected, config);
    }

    default boolean ᵔᴵᴵ(Activity activity, ArrayList<ImageItem> selected, BaseSelectConfig config) {
        return interceptPickerCompleteClick(activity, selected, config);
    }

    default boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selected) {
        return ٴﹳᵎ(activity, selected);
    }

    default boolean ٴﹳᵎ(Activity activity, ArrayList<ImageItem> selected) {
        return interceptPickerCancel(activity, selected);
    }

    default boolean interceptItemClick(Activity activity, ImageItem item, ArrayList<ImageItem> selected,
                                       ArrayList<ImageItem> all, BaseSelectConfig config, ImageGridAdapter adapter,
                                       boolean isClickCheckBox, IReloadExecutor reloadExecutor) {
        return ᵔʼי(activity, item, selected, all, config, adapter, isClickCheckBox, reloadExecutor);
    }

    default boolean ᵔʼי(Activity activity, ImageItem item, ArrayList<ImageItem> selected,
                        ArrayList<ImageItem> all, BaseSelectConfig config, ImageGridAdapter adapter,
                        boolean isClickCheckBox, IReloadExecutor reloadExecutor) {
        return interceptItemClick(activity, item, selected, all, config, adapter, isClickCheckBox, reloadExecutor);
    }

    default boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor) {
        return ʻˑᴵʻ(activity, cameraExecutor);
    }

    default boolean ʻˑᴵʻ(Activity activity, ICameraExecutor cameraExecutor) {
        return interceptCameraClick(activity, cameraExecutor);
    }
}
