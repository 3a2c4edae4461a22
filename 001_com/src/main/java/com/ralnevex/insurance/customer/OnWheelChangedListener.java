/*
 * Callback interface whose single method receives a LottieComposition when notified.
 */
package com.ralnevex.insurance.customer;

import com.airbnb.lottie.LottieComposition;

public interface OnWheelChangedListener {

    void onChanged(LottieComposition context);

}
