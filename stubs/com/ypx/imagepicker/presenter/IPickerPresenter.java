// Stand-in for com.ypx.imagepicker.presenter.IPickerPresenter of the ypx ImagePicker library (not served by Maven
// Central): what the app hands the picker to show images, tips and dialogs and to take over clicks. The picker's
// adapter and UI settings are the app's own classes (ImageGridAdapter, PickerCallback).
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
    void displayImage(View view, ImageItem item, int size, boolean isThumbnail);

    PickerCallback getUiConfig(Context context);

    void tip(Context context, String msg);

    void overMaxCountTip(Context context, int maxCount);

    DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum scene);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selected, BaseSelectConfig config);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selected);

    boolean interceptItemClick(Activity activity, ImageItem item, ArrayList<ImageItem> selected,
                               ArrayList<ImageItem> all, BaseSelectConfig config, ImageGridAdapter adapter,
                               boolean isClickCheckBox, IReloadExecutor reloadExecutor);

    boolean interceptCameraClick(Activity activity, ICameraExecutor cameraExecutor);
}
