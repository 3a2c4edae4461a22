// Stand-in for com.ypx.imagepicker.ImagePicker of the ypx ImagePicker library (not served by Maven Central): where a
// pick starts (see MultiPickerBuilder) and where a picked file is shown again. The code names the start several
// ways. The picker's own preview screen is not rebuilt: preview opens the file in the
// system's viewer.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static MultiPickerBuilder withPresenter(IPickerPresenter presenter) {
        return withMulti(presenter);
    }

    public static MultiPickerBuilder withHelper(IPickerPresenter presenter) {
        return withMulti(presenter);
    }

    public static MultiPickerBuilder pick(IPickerPresenter presenter) {
        return withMulti(presenter);
    }

    /** Ends the pick in progress with items the app's own camera or preview screens made. */
    public static void closePickerWithCallback(ArrayList<ImageItem> items) {
        com.ypx.imagepicker.activity.PickerResultFragment.deliver(items);
    }

    /** Shows the item at position (a path, url or ImageItem); the list of picked items stays as it is. */
    public static void preview(Activity activity, IPickerPresenter presenter, ArrayList<?> list, int position,
                               OnImagePickCompleteListener listener) {
        if (activity == null || list == null || position < 0 || position >= list.size()) {
            return;
        }
        Object item = list.get(position);
        Uri uri = null;
        String mimeType = "image/*";
        if (item instanceof ImageItem) {
            uri = ((ImageItem) item).getUri();
            if (((ImageItem) item).mimeType != null) {
                mimeType = ((ImageItem) item).mimeType;
            }
        } else if (item instanceof String) {
            String path = (String) item;
            uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        }
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no viewer for it: nothing is shown
        }
    }
}
