/*
 * Supplies one inflated tag view per catering tag entity to a flow layout, showing the entity's
 * name as the tag text.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.TodayCateringTagEntity
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter

class CateringTagAdapter constructor(data: List<TodayCateringTagEntity>) : TagAdapter<TodayCateringTagEntity>(data) {
    override fun getView(flowLayout: FlowLayout, position: Int, s: TodayCateringTagEntity): View {
        val view = LayoutInflater.from(flowLayout.context)
            .inflate(R.layout.tag_today_catering_custom_setting, flowLayout, false)
        view.findViewById<TextView>(R.id.text).text = s.name
        return view
    }
}
