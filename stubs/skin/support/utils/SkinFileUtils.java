// Stand-in for skin.support.utils.SkinFileUtils of the Android-skin-support library (not served by Maven Central).
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {
    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** The folder for skin files, in the app's cache, made on first use. */
    public static String getSkinDir(Context context) {
        File dir = new File(context.getCacheDir(), "skins");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
