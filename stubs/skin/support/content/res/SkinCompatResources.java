// Stand-in for skin.support.content.res.SkinCompatResources of the Android-skin-support library (not served by
// Maven Central). A skin is a set of the app's own resources under a suffix: with a skin in use, a colour or a
// drawable is taken from the resource of the same name and type ending in "_<skin>" where the app has one, else
// from the resource asked for.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class SkinCompatResources {
    private static final SkinCompatResources INSTANCE = new SkinCompatResources();

    /** The suffix of the skin in use; empty for the default skin (the app's own resources). */
    private String skinName = "";

    public static SkinCompatResources getInstance() {
        return INSTANCE;
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, INSTANCE.skinnedId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, INSTANCE.skinnedId(context, resId));
    }

    /** The id of the skin's resource for resId, or resId where the skin has none. */
    public int skinnedId(Context context, int resId) {
        if (isDefaultSkin()) {
            return resId;
        }
        Resources res = context.getResources();
        try {
            int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skinName,
                    res.getResourceTypeName(resId), context.getPackageName());
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    public String getSkinName() {
        return skinName;
    }

    public boolean isDefaultSkin() {
        return skinName.isEmpty();
    }

    /** Puts a skin in use by its name ("skin_new_year.skin" takes the suffix "skin_new_year"). */
    public void setSkinName(String name) {
        String n = name == null ? "" : name;
        int dot = n.lastIndexOf('.');
        skinName = dot > 0 ? n.substring(0, dot) : n;
    }

    public void setupInsuranceSkin(Resources resources, String pkgName, String skinName, Object strategy) {
        setSkinName(skinName);
    }

    public void resetInsuranceSkin() {
        skinName = "";
    }
}
