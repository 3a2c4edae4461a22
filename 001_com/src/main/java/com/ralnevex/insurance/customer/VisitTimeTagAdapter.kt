/*
 * Supplies FlowLayout tag views for visit time strings, each inflated from the same layout with
 * its text set.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter

class VisitTimeTagAdapter(list: List<String>): TagAdapter<String>(list){

    override fun getView(parent: FlowLayout?, position: Int, tag: String?): View {
        // attachToRoot is false, so the view takes its layout params from parent but is returned
        // unattached.
        val root = LayoutInflater.from(parent?.context).inflate(R.layout.br_m_insurance_item_visit_record_time_tag,parent,false)
        root.findViewById<TextView>(R.id.tv_tag).text = tag
        return root
    }
}
