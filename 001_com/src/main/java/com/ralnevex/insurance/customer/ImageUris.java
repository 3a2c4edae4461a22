package com.ralnevex.insurance.customer;

import android.net.Uri;
import android.provider.MediaStore;

/** The media collection ImageFolderLoader queries: the external files table, images and videos alike. */
public final class ImageUris {
    public static final Uri DEFAULT_URI = MediaStore.Files.getContentUri("external");
}
