package com.support

import android.graphics.Camera
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Flips a view about its horizontal centre line from fromDegrees to toDegrees, as a text switcher
 * turns its items over. With reverse the view comes forward out of depth as it turns (an item
 * turning in); without it the view sinks into depth (an item turning out). forward tells whether
 * the switcher turns to the next item or back to the previous one. The centre is read from
 * centerProvider each frame, so it follows the view's current size.
 */
class FlipAnimation(
    private val fromDegrees: Float,
    private val toDegrees: Float,
    private val reverse: Boolean,
    val forward: Boolean,
    private val centerProvider: CenterProvider
) : Animation() {

    interface CenterProvider {
        fun getCenterX(): Float
        fun getCenterY(): Float
    }

    private val camera = Camera()
    private val depthZ = 200f

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime
        val centerX = centerProvider.getCenterX()
        val centerY = centerProvider.getCenterY()
        val matrix = t.matrix
        camera.save()
        camera.translate(0f, 0f, if (reverse) depthZ * (1f - interpolatedTime) else depthZ * interpolatedTime)
        camera.rotateX(degrees)
        camera.getMatrix(matrix)
        camera.restore()
        matrix.preTranslate(-centerX, -centerY)
        matrix.postTranslate(centerX, centerY)
    }
}
