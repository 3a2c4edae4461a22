/*
 * Callback that reports progress on a TextItem together with its index and the total count.
 */
package com.ralnevex.insurance.customer;

public interface ProgressListener2 {
    void onUpdate(final TextItem item, final int index, final int total);
}
