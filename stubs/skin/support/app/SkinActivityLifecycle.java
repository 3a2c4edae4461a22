// Stand-in for skin.support.app.SkinActivityLifecycle of the Android-skin-support library (not served by Maven
// Central). No skin layout factory is installed: layouts inflate the views they name, with the app's resources.
package skin.support.app;

import android.content.Context;

public class SkinActivityLifecycle {
    private static final SkinActivityLifecycle INSTANCE = new SkinActivityLifecycle();

    public static SkinActivityLifecycle getInstance() {
        return INSTANCE;
    }

    public void installLayoutFactory(Context context) {
    }
}
