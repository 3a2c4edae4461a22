package com.ralnevex.insurance.customer;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframes implements AnimatableValue<PointF, PointF> {

    public final List<KeyframeValue<PointF>> keyframes;

    public PointKeyframes(List<KeyframeValue<PointF>> keyframes) {
        this.keyframes = keyframes;
    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimation() {
        // Only the first keyframe picks the animation type, and an empty list throws here.
        if (keyframes.get(0).isStatic()) {
            return new StaticPointAnimation(keyframes);
        } else {
            return new MovingPointAnimation(keyframes);
        }
    }

    @Override
    public boolean isStatic() {
        // Static only when there is exactly one keyframe and that keyframe is static.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }

    @Override
    public List<KeyframeValue<PointF>> getKeyframes() {
        return keyframes;
    }

}
