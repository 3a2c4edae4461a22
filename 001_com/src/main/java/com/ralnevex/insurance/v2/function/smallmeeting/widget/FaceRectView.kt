/*
 * Draws yellow outline rectangles over detected faces. The faces come from two sources: Android
 * FaceDetector results, set through the faces property, and ML Kit MLFace results, set together
 * with a rotation. Setting either source posts a redraw. The canvas is rotated by 90 or -90
 * degrees before drawing, and that rotation applies to both lists.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.media.FaceDetector
import android.util.AttributeSet
import android.view.View
import com.huawei.hms.mlsdk.face.MLFace

class FaceRectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint().apply { color = Color.YELLOW;strokeWidth = 4f;style = Paint.Style.STROKE }
    /**
     * Assigning a list, or null to clear it, schedules a redraw from any thread through
     * postInvalidate.
     */
    var faces: ArrayList<FaceDetector.Face>? = null
        set(value) {
            field = value
            postInvalidate()
        }

    private var mlFaces: ArrayList<MLFace>? = null
    private var rotation: Int = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Only 90 and -90 change the canvas. Any other value draws unrotated. The translation
        // moves the rotated content back into the view's bounds.
        when (rotation) {
            90 -> {
                canvas?.rotate(90f)
                canvas?.translate(0f, -width.toFloat())
            }

            -90 -> {
                canvas?.rotate(-90f)
                canvas?.translate(-height.toFloat(), 0f)
            }
        }

        // Each FaceDetector face becomes a square centred on its eye midpoint, with half of each
        // side equal to the eye distance. For example, a midpoint of (100, 200) with a distance of
        // 30 gives the rectangle (70, 170) to (130, 230).
        faces?.forEach {
            val point = PointF()
            it.getMidPoint(point)
            val eyeDistance = it.eyesDistance()
            canvas?.drawRect(
                point.x - eyeDistance,
                point.y - eyeDistance,
                point.x + eyeDistance,
                point.y + eyeDistance,
                paint
            )
        }

        mlFaces?.forEach {
            canvas?.drawRect(it.border,paint)
        }
    }

    /**
     * This is the only place the rotation changes, so FaceDetector faces are drawn with whatever
     * rotation the last ML Kit update set.
     */
    fun setMlFaces(mlFaces: ArrayList<MLFace>?, rotation: Int) {
        this.mlFaces = mlFaces
        this.rotation = rotation
        postInvalidate()
    }
}
