/*
 * Builds the views the image picker shows: the title and bottom bars, grid and folder items, and
 * the preview and single-crop controllers. Each method returns a new WX-style view for the given
 * context. A subclass can override any single method to replace one view and keep the others.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXBottomBar;
import com.ypx.imagepicker.views.wx.WXFolderItemView;
import com.ypx.imagepicker.views.wx.WXItemView;
import com.ypx.imagepicker.views.wx.WXPreviewControllerView;
import com.ypx.imagepicker.views.wx.WXSingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXTitleBar;

/**
 * <p>
 * 标题栏、预览界面等视图构造器
 * </p>
 */

public class PickerViewFactory {

    /**
     * 大图预览界面
     */
    public PreviewControllerView createPreviewController(Context context) {
        // Nothing is cached, so every call creates a separate view owned by the caller.
        return new WXPreviewControllerView(context);
    }

    /**
     * 单选裁剪界面
     */
    public SingleCropControllerView createSingleCropController(Context context) {
        return new WXSingleCropControllerView(context);
    }

    /** The crop bar under the name most factories override; it hands on to createSingleCropController. */
    public SingleCropControllerView getSingleCropControllerView(Context context) {
        // Because of this delegation, overriding createSingleCropController alone also changes
        // what this method returns.
        return createSingleCropController(context);
    }

    /**
     * 文件夹弹窗明细item
     */
    public PickerFolderItemView createFolderItemView(Context context) {
        return new WXFolderItemView(context);
    }

    /**
     * 图片明细item，在图片选择界面中作为列表的一个item使用
     */
    public PickerItemView createItemView(Context context) {
        return new WXItemView(context);
    }

    /**
     * 标题栏
     */
    public PickerControllerView createTitleBar(Context context) {
        return new WXTitleBar(context);
    }

    /**
     * 底部栏
     */
    public PickerControllerView createBottomBar(Context context) {
        return new WXBottomBar(context);
    }

}
