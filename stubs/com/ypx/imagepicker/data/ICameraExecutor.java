// Stand-in for com.ypx.imagepicker.data.ICameraExecutor of the ypx ImagePicker library (not served by Maven
// Central): what a presenter may call when it takes over the camera cell.
package com.ypx.imagepicker.data;

public interface ICameraExecutor {
    void takePhoto();

    void takeVideo();
}
