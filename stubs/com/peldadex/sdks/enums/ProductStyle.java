// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.enums;

/** The kinds of device. */
public enum ProductStyle {
    SCALE, TEM, BPM;

    /** The product name the app logs on connect; the stand-in knows only the kind. */
    public String getProductName() {
        return name();
    }

    /** The Bluetooth name the app logs on connect; the stand-in knows only the kind. */
    public String getBlueName() {
        return name();
    }
}
