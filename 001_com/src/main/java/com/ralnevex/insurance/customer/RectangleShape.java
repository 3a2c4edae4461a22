/*
 * Immutable model of a rectangle in an animation, holding a name, an animatable position, a size
 * value and reversed and hidden flags. toContent turns it into a RectangleContent for the given
 * composition and layer, passing this model along so the content can read these values.
 */
package com.ralnevex.insurance.customer;

import android.graphics.PointF;

import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ContentModel {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final SizeValue size;
    public final boolean reversed;
    public final boolean hidden;

    public RectangleShape(
            String name, AnimatableValue<PointF, PointF> position, SizeValue size, boolean reversed,
            boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.reversed = reversed;
        this.hidden = hidden;
    }

    public SizeValue getSize() {
        return size;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getName() {
        return name;
    }

    public AnimatableValue<PointF, PointF> getPosition() {
        return position;
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public Content toContent(LottieComposition lottieComposition, BaseLayer layer) {
        return new RectangleContent(lottieComposition, layer, this);
    }
}
