package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the voice module keeps downloaded files (KuwoMusicHelper): the app's own external
 * Download folder, or its internal files/download folder when there is no external storage.
 */
public class StorageDirs {

    public static File getDownloadDir() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The same folder as a path ending in a separator, so a file name can be appended. */
    public static String getDownloadPath() {
        return getDownloadDir().getPath() + File.separator;
    }
}
