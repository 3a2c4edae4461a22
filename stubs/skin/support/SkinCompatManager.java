// Stand-in for skin.support.SkinCompatManager of the Android-skin-support library (not served by Maven Central).
// No skin package is loaded: loading a skin reports failure and the app keeps its own resources.
package skin.support;

import android.content.res.Resources;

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
            listener.onFailed("skin packages are not supported: " + skinName);
        }
    }

    public void restoreDefaultTheme() {
        // the default skin is the app's own resources, which are always in use
    }

    public String getSkinPackageName(String skinPkgPath) {
        return null;
    }

    public Resources getSkinResources(String skinPkgPath) {
        return null;
    }
}
