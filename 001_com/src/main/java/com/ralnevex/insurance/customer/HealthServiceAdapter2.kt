/*
 * Shows a fixed list of ItemService entries in a RecyclerView, each as an image and a label, and
 * reports taps with the position and the item. onCreateViewHolder inflates the row and gives the
 * holder the click callback. onBindViewHolder passes each item to ViewHolder.bind, which loads the
 * image from item.name, sets the text from item.icon and attaches the click listener.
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

class HealthServiceAdapter2(private val items: List<ItemService>, private val onItemClick: (Int, ItemService) -> Unit)
    : RecyclerView.Adapter<HealthServiceAdapter2.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatedView = parent.inflate2(R.layout.item_aihealth_service, false)
        return ViewHolder(inflatedView, onItemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val containerView: View, private val onItemClick: (Int, ItemService) -> Unit)
        : RecyclerView.ViewHolder(containerView) {

        private val mText by bindView<TextView>(R.id.tv_aihealth_service)
        private val mImage by bindView<ImageView>(R.id.iv_aihealth_service)

        fun bind(position: Int, item: ItemService) {

            // 图片地址中没有 /v1/ 时补上
            val img : String ?= if (item.name != null && !item.name.contains("/v1/",true)) {
                // For example, "/img/a.png" becomes "/v1/img/a.png". Only the first slash is
                // replaced, and the check above ignores case.
                item.name.replaceFirst("/","/v1/")
            }else{
                item.name
            }
            mImage.loadBlur(img, CommonR.mipmap.br_icon_def_xt_249_249, CommonR.mipmap.br_icon_def_xt_249_249)
            mText.text = item.icon

            // A new listener is set on every bind, so a recycled row reports the position and item
            // it now shows.
            containerView.setOnClickListener {
                onItemClick.invoke(position, item)
            }
        }

    }

}
