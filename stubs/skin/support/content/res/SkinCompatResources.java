// Stand-in for skin.support.content.res.SkinCompatResources of the Android-skin-support library (not served by
// Maven Central). No skin is ever applied, so it hands back the app's own resources.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public boolean isDefaultSkin() {
        return true;
    }

    public void setupInsuranceSkin(Resources resources, String pkgName, String skinName, Object strategy) {
        // skin resources are never handed back; the app's own resources stay in use
    }

    public void resetInsuranceSkin() {
    }
}
