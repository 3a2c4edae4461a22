// Stand-in for com.ypx.imagepicker.bean.PickerError of the ypx ImagePicker library (not served by Maven Central).
package com.ypx.imagepicker.bean;

public enum PickerError {
    CANCEL(-26883, "cancelled"),
    MEDIA_NOT_FOUND(-26884, "no media found"),
    OTHER(-26888, "other");

    private final int code;
    private final String message;

    PickerError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
