/*
 * Shows a list of ImageItems as thumbnails. refreshItem records which item is current and redraws
 * every row, so the old current item loses its frame and the new one gains it. moveItem swaps two
 * entries of the list the adapter was given, in place. A null list counts as empty throughout.
 */
package com.ralnevex.insurance.customer

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.presenter.IPickerPresenter
import java.util.Collections

/**
 * The picked images in a row under the picker's preview: thumbnails drawn by the picker's
 * presenter, the one shown above framed. DragItemCallback reorders them.
 */
class PreviewAdapter(
    private val items: ArrayList<ImageItem>?,
    private val presenter: IPickerPresenter?
) : RecyclerView.Adapter<PreviewAdapter.Holder>() {

    private var current: ImageItem? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val density = parent.resources.displayMetrics.density
        val image = ImageView(parent.context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        /**
         * Sizes are in dp scaled by density: at density 3 each cell is 180px square with 12px
         * margins.
         */
        val size = (density * 60).toInt()
        image.layoutParams = RecyclerView.LayoutParams(size, size).apply {
            val margin = (density * 4).toInt()
            setMargins(margin, margin, margin, margin)
        }
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Returns without drawing when the list is null or the position is out of range.
        val item = items?.getOrNull(position) ?: return
        val image = holder.image
        presenter?.displayImage(image, item, image.layoutParams.width, true)
        // The current item gets 2dp of padding over a green background, which shows as a border.
        // Every other row resets its padding and background because holders are recycled.
        val frame = if (item == current) (image.resources.displayMetrics.density * 2).toInt() else 0
        image.setPadding(frame, frame, frame, frame)
        image.setBackgroundColor(
            if (item == current) ContextCompat.getColor(image.context, R.color.br_color_07c160) else Color.TRANSPARENT
        )
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /** Frames [item] as the one being previewed. */
    fun refreshItem(item: ImageItem) {
        current = item
        notifyDataSetChanged()
    }

    fun moveItem(from: Int, to: Int) {
        val list = items ?: return
        // Ignores indices outside the list, such as -1 or a value equal to the size.
        if (from !in list.indices || to !in list.indices) return
        Collections.swap(list, from, to)
        notifyItemMoved(from, to)
    }
}
