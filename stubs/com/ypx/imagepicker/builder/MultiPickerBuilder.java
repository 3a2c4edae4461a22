// Stand-in for com.ypx.imagepicker.builder.MultiPickerBuilder of the ypx ImagePicker library (not served by Maven
// Central): the settings of one pick. The picker's own screens are not rebuilt: pick/start open the system's picker
// for the accepted MIME types, for one file or, with a count above 1, several. The code sets the settings under
// several names (a few by shrunk names, whose settings are not known); the settings the system picker can't honour
// (camera, crop, preview, compress, columns) are kept but change nothing.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;

import com.ypx.imagepicker.activity.PickerResultFragment;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final MultiSelectConfig config = new MultiSelectConfig();
    private int selectMode;
    private boolean multiple;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiSelectConfig getConfig() {
        return config;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder count(int maxCount) {
        return setMaxCount(maxCount);
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder mode(int columnCount) {
        return setColumnCount(columnCount);
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        config.mimeTypes = mimeTypes == null ? new HashSet<MimeType>() : new HashSet<>(mimeTypes);
        return this;
    }

    public MultiPickerBuilder setMimeTypes(Set<MimeType> mimeTypes) {
        return mimeTypes(mimeTypes);
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        config.isShowCamera = showCamera;
        return this;
    }

    public MultiPickerBuilder setCamera(boolean showCamera) {
        return showCamera(showCamera);
    }

    public MultiPickerBuilder showImage(boolean showImage) {
        return this;
    }

    public MultiPickerBuilder setVideo(boolean showVideo) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        config.isPreview = preview;
        return this;
    }

    public MultiPickerBuilder isPreview(boolean preview) {
        return setPreview(preview);
    }

    public MultiPickerBuilder setPreviewVideo(boolean previewVideo) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder enableCrop(boolean crop) {
        return this;
    }

    public MultiPickerBuilder setCrop(boolean crop) {
        return enableCrop(crop);
    }

    public MultiPickerBuilder enableCompress(boolean compress) {
        return this;
    }

    public MultiPickerBuilder setCompress(boolean compress) {
        return enableCompress(compress);
    }

    public MultiPickerBuilder multiple(boolean multiple) {
        this.multiple = multiple;
        return this;
    }

    public MultiPickerBuilder setMultiSelect(boolean multiple) {
        return multiple(multiple);
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean singleType) {
        config.isSinglePickImageOrVideoType = singleType;
        return this;
    }

    public MultiPickerBuilder setSinglePickWithAutoComplete(boolean autoComplete) {
        config.isSinglePickAutoComplete = autoComplete;
        return this;
    }

    public MultiPickerBuilder ᴵⁱᴵﹳ(boolean value) {
        return this;
    }

    public MultiPickerBuilder ٴʿـ(boolean value) {
        return this;
    }

    public MultiPickerBuilder ˆـʻי(boolean value) {
        return this;
    }

    public MultiPickerBuilder ᵔᴵʽ(boolean value) {
        return this;
    }

    public MultiPickerBuilder ᵔᵎⁱʿ(boolean value) {
        return this;
    }

    public MultiPickerBuilder ˑˆˊ(boolean value) {
        return this;
    }

    public void start(Activity activity, OnImagePickCompleteListener listener) {
        pick(activity, listener);
    }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> types = new ArrayList<>(MimeType.getMimeTypeList(config.mimeTypes));
        if (types.isEmpty()) {
            types.add("image/*");
            types.add("video/*");
        }
        intent.setType(types.size() == 1 ? types.get(0) : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        // The system picker takes no count, so a maxCount above 1 only allows several files and
        // any number may come back, whereas the library's own picker stops the selection at
        // maxCount.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple || config.maxCount > 1);
        PickerResultFragment.pick(activity, intent, listener);
    }
}
