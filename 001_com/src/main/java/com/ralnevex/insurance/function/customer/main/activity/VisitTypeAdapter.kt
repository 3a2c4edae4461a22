/*
 * Turns each integer visit type into a tag view for a FlowLayout. getView hands off to
 * createItemView, which inflates the customer-type item layout without attaching it and shows
 * either an icon or a text label.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralnevex.insurance.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.insurance.customer.ImageLoader

class VisitTypeAdapter(list: ArrayList<Int>?) : TagAdapter<Int>(
    list
) {
    override fun getView(parent: FlowLayout, position: Int, data1: Int): View {
        return createItemView(parent, position, data1)
    }

    fun createItemView(parent: FlowLayout, position: Int, type: Int): View {
        // Passing false for attachToRoot lets the FlowLayout add the view itself, while the parent
        // still supplies layout params.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_customer_type, parent, false)
        val tvType = inflate.findViewById<TextView>(R.id.tv_type)
        val ivGoldType = inflate.findViewById<ImageView>(R.id.iv_gold_type)
        // Type 10 is shown as the gold icon instead of a text label
        if (type == 10) {
            ivGoldType.visibility = View.VISIBLE
            tvType.visibility = View.GONE
        } else {
            ivGoldType.visibility = View.GONE
            tvType.visibility = View.VISIBLE
            // Every other type gets its label from ImageLoader; for example, type 3 shows the text
            // view and hides the icon.
            ImageLoader.setTypeText(tvType, type, false)
        }
        return inflate
    }
}
