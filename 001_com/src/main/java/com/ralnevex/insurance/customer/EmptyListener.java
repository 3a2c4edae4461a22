/*
 * A value-change listener whose callback does nothing, so every change is ignored.
 */
package com.ralnevex.insurance.customer;

public class EmptyListener implements OnValueChangedListener {
    @Override
    public void onValueChanged(TextItem item, int field, float newValue) {

    }
}
