/*
 * Keeps a float sum and a sample count for averaging. It halves both just before the count would
 * overflow, so their ratio stays about the same.
 */
package com.ralnevex.insurance.customer;

public class RunningAverage {
    public int count;
    public float total;

    public void add(float value) {
        this.total += value;
        // On reaching Integer.MAX_VALUE the count drops to 1073741823.
        int i = this.count + 1;
        this.count = i;
        // Halve both values before the counter overflows
        if (i == Integer.MAX_VALUE) {
            this.total /= 2.0f;
            this.count /= 2;
        }
    }
}
