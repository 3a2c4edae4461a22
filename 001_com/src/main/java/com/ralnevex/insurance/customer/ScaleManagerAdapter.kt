/*
 * Binds ScaleEntity items to item_bfs_scale_manager rows that show each name, and gives each row
 * two swipe menu items, detail and delete.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.ralnevex.main.R
import ws.dyt.adapter.adapter.SuperAdapter
import ws.dyt.adapter.adapter.swipe.MenuItem
import ws.dyt.adapter.viewholder.BaseViewHolder

class ScaleManagerAdapter(context: Context, list: List<ScaleEntity>) :
    SuperAdapter<ScaleEntity>(context, list) {

    /**
     * Both menu items pass 1 as the second argument and differ in the third: 1 for detail, 2 for
     * delete.
     */
    override fun onCreateMultiMenuItem(viewType: Int): MutableList<MenuItem> {
        return ArrayList<MenuItem>().apply {
            add(
                MenuItem(R.layout.menu_item_scale_manager_detail, 1, 1)
            )
            add(
                MenuItem(R.layout.menu_item_scale_manager_delete, 1, 2)
            )
        }
    }

    /**
     * Opening one row's swipe menu closes any other open row.
     */
    override fun isCloseOtherItemsWhenThisWillOpen(): Boolean {
        return true
    }

    override fun convert(helper: BaseViewHolder?, position: Int) {
        helper?.apply {
            val item = getItem(position)
            setText(R.id.tv_scale_name, item.name)
        }
    }

    override fun getItemViewLayout(position: Int): Int = R.layout.item_bfs_scale_manager

    companion object
}
