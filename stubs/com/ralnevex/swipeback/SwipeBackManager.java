// Stand-in for the app's swipe-back library (com.ralnevex.swipeback, not in the tree and not served): it only
// keeps the configuration handed to install(); no swipe-back gesture is added to any screen.
package com.ralnevex.swipeback;

import android.app.Application;

public final class SwipeBackManager {
    private static SwipeBackConfig config;

    private SwipeBackManager() {
    }

    public static void install(Application application, Object delegate, SwipeBackConfig swipeBackConfig, Object listener) {
        config = swipeBackConfig;
    }
}
