/*
 * Fills a flow layout with one newly inflated view per question, showing its name and a
 * new-marker, and sends taps on the text to itemClick.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.FlowLayoutAdapter

class TryAskAdapter(
    list: List<WenwenQuestion>,
    private val itemClick: (WenwenQuestion) -> Unit
) : FlowLayoutAdapter<WenwenQuestion>(list) {

    override fun getView(parent: FlowLayout?, position: Int, item: WenwenQuestion?): View {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.br_m_insurance_item_try_ask, parent, false)
        val content = view.findViewById<TextView>(R.id.tv_content)
        val newIcon = view.findViewById<ImageView>(R.id.iv_new)
        content.text = item?.questionName
        // flagNew must be exactly true; null or false hides the icon with GONE, so it takes no
        // space.
        newIcon.visibility = if (item?.flagNew == true) View.VISIBLE else View.GONE
        content.setOnClickListener {
            // A tap counts only if ClickGuard allows it and the item isn't null.
            if (ClickGuard.allowClick() && item != null) {

                itemClick.invoke(item)
            }
        }
        return view
    }

}
