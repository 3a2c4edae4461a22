/*
 * RecyclerView adapter over a fixed list of ItemService, inflating one item_aihealth_service row
 * per entry. Each holder loads an image from the item's name and shows its icon field as text,
 * with the same default mipmap passed to loadBlur twice. Clicks on a row pass the row position and
 * item to the onClick callback given to the adapter.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.common.R as BR
import kotterknife.bindView

class HealthServiceAdapter3 (
    private val list: List<ItemService>,
    private val onClick: (Int, ItemService) -> Unit
    ): RecyclerView.Adapter<HealthServiceAdapter3.ServiceViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ServiceViewHolder {
        return ServiceViewHolder(
            parent.inflate2(R.layout.item_aihealth_service, false),
            onClick
        )
    }

    override fun onBindViewHolder(
        holder: ServiceViewHolder,
        position: Int
    ) {
        // The holder gets both the position and the item, so the click callback can report the
        // position without looking it up later.
        holder.bind(position, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ServiceViewHolder(
        val containerView: View,
        private val onClick: (Int, ItemService) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        /**
         * Both views are found inside containerView by bindView.
         */
        private val mText: TextView by bindView(R.id.tv_aihealth_service)
        private val mImage: ImageView by bindView(R.id.iv_aihealth_service)

        fun bind(
            position: Int,
            item: ItemService
        ) {
            // Image paths without the "/v1/" segment get it inserted after the first slash
            mImage.loadBlur(
                item.name?.run {
                    // The check ignores case, so "/V1/" also counts as present.
                    if (contains("/v1/", true))
                        this
                    else
                        replaceFirst(
                            "/",
                            "/v1/",
                            false
                        )
                },
                BR.mipmap.br_icon_def_xt_249_249,
                BR.mipmap.br_icon_def_xt_249_249
            )

            mText.text = item.icon

            // The listener captures the position from this bind call.
            containerView.setOnClickListener {
                onClick(
                    position,
                    item
                )
            }
        }
    }

}
