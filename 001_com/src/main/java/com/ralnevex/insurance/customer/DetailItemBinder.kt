package com.ralnevex.insurance.customer

import androidx.recyclerview.widget.RecyclerView

/** An adapter that can bind a row of its detail list again in place. */
interface DetailItemBinder {
    fun rebindItem(holder: RecyclerView.ViewHolder, position: Int)
}
