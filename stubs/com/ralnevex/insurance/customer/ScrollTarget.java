// Stand-in for the vendored over-scroll library (not served): the view an over-scroll effect watches, shipped
// under the app's package and name. Each check is true when the view sits at that edge.
package com.ralnevex.insurance.customer;

import android.view.View;

public interface ScrollTarget {
    View getView();

    boolean canScrollBackward();

    boolean canScrollForward();
}
