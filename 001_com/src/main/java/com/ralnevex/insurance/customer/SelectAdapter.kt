/*
 * Rows are plain TextViews built in code rather than inflated from a layout; binding sets the
 * text, the optional pixel size and a colour picked by the item's selected flag. The adapter never
 * changes data itself, so whoever owns the list must notify it after each change. A click hands
 * the bound item and the row's position at click time to clickCallback.
 */
package com.ralnevex.insurance.customer

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of SelectDialog: one centred text per item. The colours are colour resources, the size
 * is in pixels; the selected item takes the selected colour.
 */
class SelectAdapter(
    private val data: MutableList<Item>,
    private val itemTextSize: Float?,
    private val itemColor: Int?,
    private val selectedItemColor: Int?,
    private val clickCallback: (Item, Int) -> Unit
) : RecyclerView.Adapter<SelectAdapter.Holder>() {

    class Item(val text: String, val selected: Boolean)

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val textView = TextView(parent.context)
        textView.gravity = Gravity.CENTER
        /**
         * 14 dp turned into pixels, e.g. density 3.0 gives 42 px on every side.
         */
        val padding = (parent.resources.displayMetrics.density * 14).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(textView)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        val textView = holder.textView
        textView.text = item.text
        itemTextSize?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
        // A selected item falls back to itemColor when no selected colour is given; when both are
        // null the text colour is left as it is.
        val colorRes = if (item.selected) selectedItemColor ?: itemColor else itemColor
        colorRes?.let { textView.setTextColor(ContextCompat.getColor(textView.context, it)) }
        // bindingAdapterPosition is read when the click happens, so it follows moves made since
        // binding, and it is RecyclerView.NO_POSITION (-1) if the row has been removed.
        textView.setOnClickListener { clickCallback(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = data.size
}
