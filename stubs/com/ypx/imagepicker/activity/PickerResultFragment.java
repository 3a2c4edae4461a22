// Part of the stand-in for the ypx ImagePicker library (not served by Maven Central): a fragment without a view that
// opens the system's document picker for the activity and hands the chosen files back as ImageItems.
package com.ypx.imagepicker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.util.ArrayList;

public class PickerResultFragment extends Fragment {
    private static final String TAG = "ypx.PickerResultFragment";
    private static final int REQUEST_PICK = 0x1a2;

    private Intent intent;
    private OnImagePickCompleteListener listener;
    /** The listener of the pick in progress, until its items are handed over. */
    private static OnImagePickCompleteListener pending;

    /** Hands items made outside the system picker (the app's camera or preview screens) to the pick in progress. */
    public static void deliver(ArrayList<ImageItem> items) {
        OnImagePickCompleteListener target = pending;
        pending = null;
        if (target != null && items != null) {
            target.onImagePickComplete(items);
        }
    }

    /** Opens the picker for the activity; a listener that also takes errors hears when it can't. */
    public static void pick(Activity activity, Intent intent, OnImagePickCompleteListener listener) {
        if (!(activity instanceof FragmentActivity)) {
            fail(listener, PickerError.OTHER);
            return;
        }
        PickerResultFragment fragment = new PickerResultFragment();
        fragment.intent = intent;
        fragment.listener = listener;
        pending = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private static void fail(OnImagePickCompleteListener listener, PickerError error) {
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intent == null) {
            // recreated without its request: nothing to wait for
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (android.content.ActivityNotFoundException e) {
            fail(listener, PickerError.OTHER);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (pending == listener) {
            pending = null;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            fail(listener, PickerError.CANCEL);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            fail(listener, PickerError.MEDIA_NOT_FOUND);
            return;
        }
        ContentResolver resolver = requireContext().getContentResolver();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            ImageItem item = new ImageItem();
            item.uriPath = uri.toString();
            item.mimeType = resolver.getType(uri);
            item.isVideo = MimeType.isVideo(item.mimeType);
            item.displayName = uri.getLastPathSegment();
            item.time = System.currentTimeMillis();
            items.add(item);
        }
        if (listener != null) {
            listener.onImagePickComplete(items);
        }
    }
}
