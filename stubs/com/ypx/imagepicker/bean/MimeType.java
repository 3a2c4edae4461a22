// Stand-in for com.ypx.imagepicker.bean.MimeType of the ypx ImagePicker library (not served by Maven Central).
// toString() is the MIME type.
package com.ypx.imagepicker.bean;

import java.util.ArrayList;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg", "jpg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    MPEG("video/mpeg", "mpeg"),
    MP4("video/mp4", "mp4");

    private final String mimeTypeName;
    private final String suffix;

    MimeType(String mimeTypeName, String suffix) {
        this.mimeTypeName = mimeTypeName;
        this.suffix = suffix;
    }

    /** The file suffix. */
    public String getSuffix() {
        return suffix;
    }

    /** The MIME type names of the given set. */
    public static ArrayList<String> getMimeTypeList(Set<MimeType> types) {
        ArrayList<String> names = new ArrayList<>();
        if (types != null) {
            for (MimeType type : types) {
                names.add(type.toString());
            }
        }
        return names;
    }

    /** Whether the MIME type is an image type. */
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    /** Whether the MIME type is a video type. */
    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
