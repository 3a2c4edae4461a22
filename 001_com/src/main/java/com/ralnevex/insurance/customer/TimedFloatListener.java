package com.ralnevex.insurance.customer;

/**
 * Callback pair for a reset and for timestamped float samples.
 */
public interface TimedFloatListener {
    void onReset();
    void onSamples(long timestamp, float[] values);
}
