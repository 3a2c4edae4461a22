/*
 * Shows index entries as titled cells with an icon and content text, keeping only entries whose
 * title is a key in the icon map. setData replaces the item list and refreshes the whole adapter.
 * getItemCount reports more cells than items so the last row fills out. onBindViewHolder hands
 * null to those extra cells, which then show blank text and the fallback drawable.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.gsyvideoplayer.R.drawable
import com.ralnevex.main.R
import kotterknife.bindView

class ExponentAdapter : RecyclerView.Adapter<ExponentAdapter.ViewHolder>() {
    val items: MutableList<VoiceContentData.Item> = ArrayList()

    companion object {
        // Titles must match these keys exactly: setData drops any item whose title is missing
        // here, and bind looks up the icon with the same key.
        val iconMap = mapOf(
                "穿衣指数" to R.mipmap.icon_exponent_cyzs,
                "钓鱼指数" to R.mipmap.icon_exponent_dyzs,
                "感冒指数" to R.mipmap.icon_exponent_gmzs,
                "化妆指数" to R.mipmap.icon_exponent_hzzs,
                "洗车指数" to R.mipmap.icon_exponent_xczs,
                "空气污染指数" to R.mipmap.icon_exponent_kqwr,
                "运动指数" to R.mipmap.icon_exponent_ydzs,
                "紫外线" to R.mipmap.icon_exponent_zwx,
                "PM2.5" to R.mipmap.icon_exponent_pm25
        )
    }


    // Pads the count up to a multiple of three so every grid row is full
    override fun getItemCount(): Int {
        val size = items.size
        // Example: 7 items give remainder 1, so the count is 7 - 1 + 3 = 9, which adds two blank
        // cells; 6 items stay 6 and 0 items stay 0.
        return when (val remainder = size % 3) {
            0 -> size
            else -> size - remainder + 3
        }
    }

    fun setData(data: List<VoiceContentData.Item>?) {
        items.clear()
        // A null list becomes empty, so passing null clears the grid.
        items.addAll(data.orEmpty().filter { iconMap.containsKey(it.title) })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_fragment_exponent, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions past the real items are padding cells and are bound with null.
        holder.bind(if (items.size > position) items[position] else null)
    }

    class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        val mTitle : TextView by bindView(R.id.title)
        val mIcon : ImageView by bindView(R.id.icon)
        val mContent : TextView by bindView(R.id.content)

        fun bind(item: VoiceContentData.Item?) {
            mTitle.text = item?.title
            // A null item or title misses the map, so the library's empty drawable is shown
            // instead.
            mIcon.setImageResource(iconMap[item?.title] ?: drawable.br_lib_gsyvideo_empty_drawable)
            mContent.text = item?.content
        }
    }
}
