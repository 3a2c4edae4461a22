/*
 * Shows a fixed list of service items in a RecyclerView, each row with an image and a label, and
 * reports taps with the row position and the item. All rows are inflated from one layout. bind
 * fills a holder's views and replaces its click listener each time the holder is reused. The image
 * address comes from the item's name, and the label text comes from its icon.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * @Description: 服务项适配器
 */
internal class HealthServiceAdapter(
    private val list: List<ItemService>,
    private val onClick: (Int, ItemService) -> Unit
) : RecyclerView.Adapter<HealthServiceAdapter.ServiceViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder {

        return ServiceViewHolder(parent.inflate2(R.layout.item_aihealth_service, false), onClick)
    }

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.bind(position, list[position])
    }

    override fun getItemCount() = list.size

    class ServiceViewHolder(
        val containerView: View,
        private val onClick: (Int, ItemService) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {
        val mText: TextView by bindView(R.id.tv_aihealth_service)
        val mImage: ImageView by bindView(R.id.iv_aihealth_service)

        fun bind(pos: Int, item: ItemService) {
            // 图片地址不含/v1/时补上
            val image = item.name?.let {
                // Inserts /v1/ after the first slash only when it is absent, ignoring case, so
                // "img/a.png" becomes "img/v1/a.png".
                if (it.contains("/v1/", true)) it else it.replaceFirst("/", "/v1/")
            } ?: item.name
            // The same placeholder image is passed for both default arguments.
            mImage.loadBlur(image, CommonR.mipmap.br_icon_def_xt_249_249, CommonR.mipmap.br_icon_def_xt_249_249)
            mText.text = item.icon
            containerView.setOnClickListener {
                // pos is the position captured at bind time and is passed back unchanged.
                onClick(pos, item)
            }
        }

    }
}
