/*
 * Interface giving a style descriptor and an enabled flag.
 */
package com.ralnevex.insurance.customer;

public interface RenderOptions {
    MessageDescriptor getStyle();

    boolean isEnabled();
}
