/*
 * Shows a fixed list of contact items in a RecyclerView, each row with a name, a state label and,
 * in select mode, a check icon. The adapter hands its click lambda to every ViewHolder, and each
 * holder binds one item and reports taps with that item and its position. selectMode is only read
 * when a row binds, so after changing it the caller must refresh the list before rows change.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindView
import com.ralnevex.insurance.customer.CustomerItem as ContactItem

class ContactAdapter2(val items: List<ContactItem>,
                      val itemClick: (ContactItem, Int) -> Unit) : RecyclerView.Adapter<ContactAdapter2.ViewHolder>() {

    /**
     * Changing this redraws nothing until rows are bound again.
     */
    var selectMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
        = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_contact_content, parent, false), itemClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position], position)

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(val rootView: View, val itemClick: (ContactItem, Int) -> Unit) : RecyclerView.ViewHolder(rootView) {
        private val tvName by bindView<TextView>(R.id.tv_name)
        private val ivCheck by bindView<ImageView>(R.id.iv_item_check)
        private val tvState by bindView<TextView>(R.id.tv_state)

        fun bind(entity: ContactItem, position: Int) {
            tvName?.text = entity.getRawName()
            // GONE rather than INVISIBLE, so outside select mode the check icon takes no space in
            // the row.
            ivCheck?.visibility = if (selectMode) View.VISIBLE else View.GONE
            if (selectMode) {
                if (entity.isCheck()) {
                    ivCheck?.setBackgroundResource(R.mipmap.br_m_insurance_icon_selected)
                } else {
                    ivCheck?.setBackgroundResource(CommonR.drawable.br_shape_ring_dedede)
                }
            }
            // True picks the br_color_a5a5aa color and the state_2 text, and false picks
            // br_color_fc9d48 and state_1.
            if (entity.getState()) {
                tvState?.setTextColor(ContextCompat.getColor(rootView.context, CommonR.color.br_color_a5a5aa))
                tvState?.text = rootView.context.getString(R.string.br_m_insurance_contact_state_2)
            } else {
                tvState?.setTextColor(ContextCompat.getColor(rootView.context, CommonR.color.br_color_fc9d48))
                tvState?.text = rootView.context.getString(R.string.br_m_insurance_contact_state_1)
            }
            // The listener is replaced on each bind, so a recycled view reports the item and
            // position it was last bound to.
            rootView.setOnClickListener {
                itemClick(entity, position)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
