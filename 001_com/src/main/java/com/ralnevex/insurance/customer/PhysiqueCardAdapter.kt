/*
 * Binds VoiceInfoEntity items into physique selection cards and reports taps to one optional
 * listener. convert stores each item in the item view's tag and fills name and avatar when the
 * view is a SelectPhysiqueItemView; the click handler created for each holder reads that tag back,
 * so the listener fires only for views that have been bound.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.widget.SelectPhysiqueItemView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 体质选项适配器
 */
class PhysiqueCardAdapter(data: MutableList<VoiceInfoEntity>) :
    BaseListAdapter<VoiceInfoEntity>(R.layout.item_select_physique_card, data) {

    /**
     * Each setOnItemClickListener call replaces it; while null, clicks are only tracked.
     */
    private var onItemClickListener: ((View, VoiceInfoEntity, Int) -> Unit)? = null



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        viewHolder.itemView.setOnClickListener { v ->
            val tag = v.tag
            if (tag == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            // The cast depends on convert having stored a VoiceInfoEntity as the tag.
            val item = tag as VoiceInfoEntity
            // The position is read at click time, so it reflects where the holder sits now rather
            // than when it was created.
            onItemClickListener?.invoke(v, item, viewHolder.adapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        viewHolder.itemView.scaleX
        return viewHolder
    }

    public fun setOnItemClickListener(listener: (View, VoiceInfoEntity, Int) -> Unit) {
        this.onItemClickListener = listener
    }

    override fun convert(holder: ViewHolder,  huofarPhysiqueEntity: VoiceInfoEntity) {
        val view = holder.itemView
        view.tag = huofarPhysiqueEntity
        if (view is SelectPhysiqueItemView) {
            val selectPhysiqueItemView = view
            selectPhysiqueItemView.name = huofarPhysiqueEntity.name ?: ""
            selectPhysiqueItemView.setAvatar(huofarPhysiqueEntity.index)
        }
    }
}
