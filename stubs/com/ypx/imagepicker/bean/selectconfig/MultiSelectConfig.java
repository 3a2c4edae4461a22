// Stand-in for com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig of the ypx ImagePicker library (not served
// by Maven Central).
package com.ypx.imagepicker.bean.selectconfig;

public class MultiSelectConfig extends BaseSelectConfig {
    public boolean isPreview = true;

    /** Whether the picked items may be previewed. */
    public boolean isPreview() {
        return isPreview;
    }
}
