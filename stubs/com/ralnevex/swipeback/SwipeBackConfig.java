// Stand-in for the app's swipe-back library (com.ralnevex.swipeback, not in the tree and not served): the
// install() configuration, the simple names of the activities that never swipe back.
package com.ralnevex.swipeback;

import java.util.ArrayList;
import java.util.List;

public final class SwipeBackConfig {
    private final List<String> whiteList;

    private SwipeBackConfig(List<String> whiteList) {
        this.whiteList = whiteList;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> whiteList = new ArrayList<>();

        public Builder setWhiteList(List<String> names) {
            whiteList.clear();
            whiteList.addAll(names);
            return this;
        }

        public SwipeBackConfig build() {
            return new SwipeBackConfig(new ArrayList<>(whiteList));
        }
    }
}
