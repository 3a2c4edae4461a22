// Stand-in for com.ypx.imagepicker.data.ProgressSceneEnum of the ypx ImagePicker library (not served by Maven
// Central).
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem,
    crop
}
