/*
 * Renders share channel names as a list in which the row at selectedPosition gets a highlighted
 * background and primary text color. Taps on a channel name go to channelClickListener with the
 * item and its row position.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.R.color
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ShareChannelAdapter : BaseListAdapter<ChannelItem>(R.layout.br_m_insurance_item_pop_ai_share_channel, arrayListOf()) {

    /**
     * Read only in convert, so a change shows only after the affected rows are rebound. Null
     * highlights no row.
     */
    var selectedPosition: Int? = null
    var channelClickListener: ((ChannelItem?, Int?) -> Unit)? = null

    @SensorsDataInstrumented
    private fun handleChannelClick(
        channel: ChannelItem?,
        holder: ViewHolder?,
        view: View
    ) {
        // The listener runs only when ClickGuard allows it and both the listener and the item are
        // non-null. The tap is tracked either way.
        if (ClickGuard.allowClick()) {
            channelClickListener?.let { click ->
                channel?.let { item ->
                    click.invoke(item, holder?.position)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun convert(holder: ViewHolder?, item: ChannelItem?) {
        val tvChannel = holder?.getView<TextView>(R.id.tv_channel)
        tvChannel?.text = item?.name
        if (holder?.position == selectedPosition) {
            tvChannel?.setBackgroundResource(R.drawable.br_m_insurance_bg_ai_share_channel_item_selected)
            tvChannel?.setTextColor(ContextCompatHelper.getSkinColor(InsuranceApplication.application, R.color.br_m_insurance_colorPrimary))
        } else {
            tvChannel?.setBackgroundResource(R.drawable.br_m_insurance_bg_0f646464_8round)
            holder?.context?.let { tvChannel?.setTextColor(ContextCompat.getColor(it, color.br_color_5a5a5a)) }
        }
        // Reassigned on each bind so the click carries this row's item.
        tvChannel?.setOnClickListener { view ->
            handleChannelClick(item, holder, view)
        }
    }

}
