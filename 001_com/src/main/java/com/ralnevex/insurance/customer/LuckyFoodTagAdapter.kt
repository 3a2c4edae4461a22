/*
 * Supplies one inflated tag view per string to a FlowLayout, each view showing its string in the
 * text view.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.FlowLayoutAdapter

class LuckyFoodTagAdapter(data: List<String>): FlowLayoutAdapter<String>(data) {
    override fun getView(
        flowLayout: FlowLayout,
        position: Int,
        s: String
    ): View {
        // attachToRoot is false, so the view is returned unattached and the FlowLayout adds it
        // itself.
        return LayoutInflater.from(flowLayout.context).inflate(
            R.layout.tag_today_catering_lucky_food,
            flowLayout,
            false
        ).apply {
            findViewById<TextView>(R.id.text).text = s
        }
    }
}
