// Stand-in for com.ypx.imagepicker.data.IReloadExecutor of the ypx ImagePicker library (not served by Maven
// Central): what a presenter may call after it changed the picked items.
package com.ypx.imagepicker.data;

public interface IReloadExecutor {
    void reloadPickerWithList();
}
