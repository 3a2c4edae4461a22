/*
 * Chart marker that shows a number string set through setNumCount, drawing its inflated layout at
 * the position it is given.
 */
package com.ralnevex.insurance.function.hallofhonor.widget

import android.content.Context
import android.graphics.Canvas
import android.widget.TextView
import com.ralnevex.charting.components.MarkerView
import com.ralnevex.insurance.R

class RadarMarkerView (context: Context) :
    MarkerView(context, R.layout.br_m_insurance_radar_markerview) {
    private val numTextView: TextView?
    private var numCount: String = ""

    init {
        numTextView = findViewById(R.id.tv_num_content)
    }

    fun setNumCount(count: String) {
        numCount = count
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The text is updated before drawing. The canvas is translated to posX, posY and then
        // restored to the saved count, so later chart drawing is not shifted.
        numTextView?.text = numCount
        val save = canvas.save()
        canvas.translate(posX, posY)
        draw(canvas)
        canvas.restoreToCount(save)
    }
}
