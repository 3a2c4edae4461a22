/*
 * Float-valued keyframe animation: the list constructor passes keyframes to the base class, and
 * createAnimator gives them to a float-specific animator.
 */
package com.ralnevex.insurance.customer;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float, Float> {

    public FloatKeyframeAnimation(List<KeyframeValue<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public KeyframeAnimator<Float, Float> createAnimator() {
        return new FloatKeyframeAnimator(keyframes);
    }

    public FloatKeyframeAnimation() {
        super(0.0f);
    }

}
