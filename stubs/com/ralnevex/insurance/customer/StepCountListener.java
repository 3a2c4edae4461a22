// Stand-in for the step counter library (not in the tree and not served): the listener its accelerometer
// detector (TodayStepDetector, shipped under the app's package) reports to.
package com.ralnevex.insurance.customer;

public interface StepCountListener {
    /** Today's count after a change (or the count loaded at start). */
    void onStepCountChanged(int stepCount);

    /** The day changed and the count went back to 0. */
    void onDateChanged();
}
