package com.common

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows bind with suspending work (e.g. images loaded before the row is drawn);
 * BitmapHelper waits for it when it renders a list into a bitmap.
 */
interface SuspendBindingAdapter {

    suspend fun bindViewHolderSuspend(holder: RecyclerView.ViewHolder, position: Int)
}
