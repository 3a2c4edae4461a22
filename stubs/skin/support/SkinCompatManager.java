// Stand-in for skin.support.SkinCompatManager of the Android-skin-support library (not served by Maven Central).
// A skin is a set of the app's own resources under a suffix (SkinCompatResources takes them): loading a skin by
// name puts it in use, restoring the default theme goes back to the app's own resources. Skin packages in files
// (other APKs) are not loaded: they have no package name or resources here.
package skin.support;

import android.content.res.Resources;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_ASSETS = 0;

    /** Text size offset in pixels added by the skin's font-size setting; 0 while no setting changes it. */
    public static int sFontSizeDiff = 0;

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        if (skinName == null || skinName.isEmpty()) {
            if (listener != null) listener.onFailed("no skin named");
            return;
        }
        SkinCompatResources.getInstance().setSkinName(skinName);
        if (listener != null) listener.onSuccess();
    }

    public void restoreDefaultTheme() {
        SkinCompatResources.getInstance().resetInsuranceSkin();
    }

    public String getSkinPackageName(String skinPkgPath) {
        return null;
    }

    public Resources getSkinResources(String skinPkgPath) {
        return null;
    }
}
