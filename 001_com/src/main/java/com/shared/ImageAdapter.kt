/*
 * Shows image urls as square thumbnails built in code, each with a right gap; the list and the
 * showPic flag decide how many rows exist, and a tap reports the row's position.
 */
package com.shared

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.loadImagePlaceholder

/**
 * A row of picture thumbnails (meeting and manage records). The pictures show only when the
 * record's showPic flag is set; a tap hands the picture's position to [onItemClick].
 */
class ImageAdapter(
    private val images: ArrayList<String>,
    private var showPic: Boolean,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<ImageAdapter.Holder>() {

    class Holder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    /**
     * Clears and refills, in place, the list given to the constructor, so the caller's list
     * changes too, then redraws every row.
     */
    fun setImages(list: List<String>, showPic: Boolean) {
        images.clear()
        images.addAll(list)
        this.showPic = showPic
        notifyDataSetChanged()
    }

    fun setNewData(list: List<String>) = setImages(list, showPic)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        // Sizes are in dp: at density 2.0 a thumbnail is 128 px square with a 16 px gap.
        val size = (64 * density).toInt()
        val iv = ImageView(parent.context)
        iv.layoutParams = RecyclerView.LayoutParams(size, size).apply {
            rightMargin = (8 * density).toInt()
        }
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        return Holder(iv)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.imageView.loadImagePlaceholder(images[position], com.ralnevex.common.R.drawable.br_bg_transparent)
        holder.imageView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    /**
     * Zero rows while pictures are hidden, so nothing is bound or loaded.
     */
    override fun getItemCount(): Int = if (showPic) images.size else 0
}
