/*
 * Declares an empty public interface with no methods.
 */
package com.ralnevex.insurance.customer;

public interface PlaybackListener {
}
