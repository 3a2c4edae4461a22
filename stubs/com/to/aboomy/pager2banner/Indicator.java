// Stand-in for the pager2banner library (package com.to.aboomy.pager2banner), which no registry
// serves: the banner indicator interface as the app's indicators implement it.
package com.to.aboomy.pager2banner;

import android.view.View;
import android.widget.RelativeLayout;

/** The page dots (or other marks) shown on a Banner. */
public interface Indicator {

    /** Where the indicator goes inside the banner. */
    RelativeLayout.LayoutParams getParams();

    View getView();

    void initIndicatorCount(int count, int currentPosition);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    default void onPageScrollStateChanged(int state) {
    }
}
