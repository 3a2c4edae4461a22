// Stand-in for skin.support.load.SkinSDCardLoader of the Android-skin-support library (not served by Maven Central):
// the loader strategy that names where a skin file lies.
package skin.support.load;

import android.content.Context;

public abstract class SkinSDCardLoader {
    public abstract String getSkinPath(Context context, String skinName);

    public abstract int getType();
}
