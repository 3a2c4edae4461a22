/*
 * Draws a radar chart from a list of RadarItem values, each with a name and a percent. onDraw
 * paints in this order: the banded background, the ring net and axes, the data polygon with its
 * dots, then the labels, all from one centre and radius. angle, x and y place each point, and
 * polygon builds each closed shape on one reused Path. Every setter stores its value and
 * invalidates through update, so a change shows on the next draw.
 */
package com.ralnevex.insurance.function.customer.detail.widget.radarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.support.RadarItem
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Radar chart of the customer's outer properties: one axis per item (the first points up), five
 * rings filled from the outside in with bgColor1..bgColor5 on a bgColor disc, the net and the
 * axes drawn over them, the items' percents (0..1) as a filled and stroked polygon with a dot on
 * each point, and each item's name at the end of its axis.
 */
class RadarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * With fewer than three items, nothing is drawn at all.
     */
    private var items: List<RadarItem> = emptyList()
    private var labelColor = Color.DKGRAY
    private var netLineColor = Color.LTGRAY
    private var radiantLineColor = Color.LTGRAY
    private var bgColor = Color.WHITE
    /**
     * Index 0 is the outermost band and index 4 the innermost, as set by setBgColor1 to
     * setBgColor5.
     */
    private val ringColors = intArrayOf(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE)
    private var solidColor = Color.argb(0x66, 0x36, 0xB4, 0xFF)
    private var strokeColor = Color.BLUE
    private var dotColor = Color.BLUE

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A scratch path that every polygon call resets; polygon returns a copy, so a returned shape
     * survives the next call.
     */
    private val path = Path()

    fun setRadarItemList(list: List<RadarItem>) {
        items = list
        invalidate()
    }

    fun setLabelColor(color: Int) = update { labelColor = color }
    fun setNetLineColor(color: Int) = update { netLineColor = color }
    fun setRadiantLineColor(color: Int) = update { radiantLineColor = color }
    fun setBgColor(color: Int) = update { bgColor = color }
    fun setBgColor1(color: Int) = update { ringColors[0] = color }
    fun setBgColor2(color: Int) = update { ringColors[1] = color }
    fun setBgColor3(color: Int) = update { ringColors[2] = color }
    fun setBgColor4(color: Int) = update { ringColors[3] = color }
    fun setBgColor5(color: Int) = update { ringColors[4] = color }
    fun setSolidColor(color: Int) = update { solidColor = color }
    fun setStrokeColor(color: Int) = update { strokeColor = color }
    fun setDotColor(color: Int) = update { dotColor = color }

    private fun update(change: () -> Unit) {
        change()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = items.size
        if (count < 3) return
        // The label size is 12sp, and it also sizes the margin kept for the labels.
        val textSize = resources.displayMetrics.scaledDensity * 12
        val cx = width / 2f
        val cy = height / 2f
        // Room for the labels around the chart.
        val radius = min(width, height) / 2f - textSize * 2.5f
        // A view too small for the label margin draws nothing.
        if (radius <= 0f) return

        paint.style = Paint.Style.FILL
        paint.color = bgColor
        // bgColor shows only where the ring colors drawn over it are translucent, because the
        // outermost ring covers the same full polygon.
        canvas.drawPath(polygon(cx, cy, radius, count) { 1f }, paint)
        for (ring in 0 until 5) {
            paint.color = ringColors[ring]
            // Rings are drawn from the outside in, so each smaller polygon paints over the middle
            // of the last and leaves a band: ring 0 spans the full radius down to 4/5, and ring 4
            // the inner fifth.
            canvas.drawPath(polygon(cx, cy, radius * (5 - ring) / 5f, count) { 1f }, paint)
        }

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.displayMetrics.density
        paint.color = netLineColor
        for (ring in 1..5) {
            // Outlines at 1/5 to 5/5 of the radius, 1dp wide, drawn over the bands.
            canvas.drawPath(polygon(cx, cy, radius * ring / 5f, count) { 1f }, paint)
        }
        paint.color = radiantLineColor
        for (i in 0 until count) {
            canvas.drawLine(cx, cy, x(cx, radius, i, count), y(cy, radius, i, count), paint)
        }

        // Percents outside 0..1 are clamped, so 1.4 sits on the outer ring and -0.2 at the centre.
        val data = polygon(cx, cy, radius, count) { items[it].percent.coerceIn(0f, 1f) }
        paint.style = Paint.Style.FILL
        paint.color = solidColor
        canvas.drawPath(data, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = resources.displayMetrics.density * 2
        paint.color = strokeColor
        canvas.drawPath(data, paint)

        paint.style = Paint.Style.FILL
        paint.color = dotColor
        for (i in 0 until count) {
            // Uses the same clamped radius as the polygon, so each 3dp dot lands on a vertex.
            val r = radius * items[i].percent.coerceIn(0f, 1f)
            canvas.drawCircle(x(cx, r, i, count), y(cy, r, i, count), resources.displayMetrics.density * 3, paint)
        }

        paint.color = labelColor
        paint.textSize = textSize
        paint.textAlign = Paint.Align.CENTER
        for (i in 0 until count) {
            // Labels sit 1.2 text sizes past the outer ring, inside the 2.5 text-size margin kept
            // above.
            val r = radius + textSize * 1.2f
            // Text is centred horizontally, and adding a third of the text size moves the baseline
            // down so the text sits roughly centred on the point. A null name draws empty text.
            canvas.drawText(items[i].name ?: "", x(cx, r, i, count), y(cy, r, i, count) + textSize / 3, paint)
        }
    }

    /**
     * Starting at -π/2 makes item 0 point straight up. Because y grows downward on screen, the
     * steps run clockwise: with four items, item 1 points right and item 2 down.
     */
    private fun angle(i: Int, count: Int) = -Math.PI / 2 + 2 * Math.PI * i / count

    private fun x(cx: Float, r: Float, i: Int, count: Int) = (cx + r * cos(angle(i, count))).toFloat()

    private fun y(cy: Float, r: Float, i: Int, count: Int) = (cy + r * sin(angle(i, count))).toFloat()

    /**
     * scale gives each vertex's fraction of the radius; passing { 1f } gives a regular polygon.
     */
    private fun polygon(cx: Float, cy: Float, radius: Float, count: Int, scale: (Int) -> Float): Path {
        path.reset()
        for (i in 0 until count) {
            val r = radius * scale(i)
            if (i == 0) path.moveTo(x(cx, r, i, count), y(cy, r, i, count))
            else path.lineTo(x(cx, r, i, count), y(cy, r, i, count))
        }
        path.close()
        return Path(path)
    }
}
