// Stand-in for moe.codeest.enviews.ENDownloadView of ENViews (not served by Maven Central): the player's loading
// indicator. Its animation is not rebuilt: it is a plain view that can be reset.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the start, nothing downloading. */
    public void reset() {
        invalidate();
    }
}
