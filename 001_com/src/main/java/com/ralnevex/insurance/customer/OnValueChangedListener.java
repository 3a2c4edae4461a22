package com.ralnevex.insurance.customer;

/** Told when a field of an item takes a new value. */
public interface OnValueChangedListener {
    void onValueChanged(TextItem item, int field, float newValue);
}
