/*
 * Provides a layer that draws nothing and always reports zero-sized bounds, whatever its layer
 * model holds.
 */
package com.ralnevex.insurance.customer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.model.layer.Layer;
import com.ralnevex.insurance.customer.ua40eua027ua0ae;

/**
 * A layer with no content.
 */
public class EmptyLayer extends com.ralnevex.lottie.model.layer.ud5ud3ua0eaua0b2 {
  public EmptyLayer(ua40eua027ua0ae composition, Layer layerModel) {
    super(composition, layerModel);
  }

  /**
   * The override taking a Canvas leaves the canvas untouched, so this layer paints nothing.
   */
  @Override public void ⁱٴˊˈ(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // Do nothing.
  }

  @Override public void ʻᵔˏי(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    super.ʻᵔˏי(outBounds, parentMatrix, applyParents);
    // Runs after the superclass call so any bounds it computed are replaced with an empty
    // rectangle at the origin.
    outBounds.set(0, 0, 0, 0);
  }
}
