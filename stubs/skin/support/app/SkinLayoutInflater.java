// Stand-in for skin.support.app.SkinLayoutInflater of the Android-skin-support library (not served by Maven Central).
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
