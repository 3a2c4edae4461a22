/*
 * Copies plain text to the system clipboard and reads text back from it. copyText does nothing for
 * a null context or empty text. Any failure while setting the clip is printed and swallowed, and
 * the listener is still called afterwards.
 */
package com.ralnevex.insurance.customer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {
    public static void copyText(Context context, String trim, OnCopiedListener listener) {
        if (context == null || TextUtils.isEmpty(trim)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clipboard manager or a rejected clip throws inside this block and is caught, so
        // the listener below can run even though nothing was copied.
        try {
            ClipData mClipData = ClipData.newPlainText(null, trim);
            cm.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onCopied(context);
        }
    }

    public static String getClipboardText(Context context) {
        if (context ==  null) {
            return null;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && cm.hasPrimaryClip()) {
            ClipData clip = cm.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first item is read, and getText gives null for an item without text, so
                // null is returned in that case.
                CharSequence text = clip.getItemAt(0).getText();
                return text == null ? null : text.toString();
            }
        }
        return null;
    }

    public interface OnCopiedListener {
        void onCopied(Context context);
    }

    public static void copyText(Context context, String showMsg) {
        copyText(context, showMsg, null);
    }
}
