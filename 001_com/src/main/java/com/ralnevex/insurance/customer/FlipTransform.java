/*
 * Builds the axis matrix from a cleared state: a plain shift by the axis offset and height, or,
 * when inverted, a horizontal mirror within the axis width.
 */
package com.ralnevex.insurance.customer;

public class FlipTransform extends AxisTransformer {
    @Override
    public void applyFlip(boolean inverted) {
        this.matrix.reset();
        if (!inverted) {
            this.matrix.postTranslate(this.axis.getOffsetX(), this.axis.getBottom() - this.axis.getTop());
        } else {
            // The translate then scale maps x to width minus x, so for width 100 a point at 30
            // lands at 70.
            this.matrix.setTranslate(-(this.axis.getRight() - this.axis.getLeft()), this.axis.getBottom() - this.axis.getTop());
            this.matrix.postScale(-1.0F, 1.0F);
        }
    }

    public FlipTransform(ChartViewport viewport) {
        super(viewport);
    }
}
