/*
 * Wraps PointF keyframes as a Lottie animatable value. The first keyframe decides which animation
 * class createAnimation builds.
 */
package com.ralnevex.insurance.customer;

import android.graphics.PointF;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointKeyframes implements AnimatableValue<PointF, PointF> {

    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframes(List<Keyframe<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe is checked, and an empty list throws IndexOutOfBoundsException.
        // If it is static, PointKeyframeAnimation is built, otherwise PathKeyframeAnimation.
        if (keyframes.get(0).isStatic()) {
            return new PointKeyframeAnimation(keyframes);
        } else {
            return new PathKeyframeAnimation(keyframes);
        }
    }

    @Override
    public boolean isStatic() {
        // True only for exactly one static keyframe. An empty list short-circuits to false without
        // throwing, and a static first keyframe with others after it still gives false.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        // Returns the held list itself, so changes by the caller show up here.
        return keyframes;
    }

}
