/*
 * Binds health category items, each showing its title on one of ten background images picked by
 * list position. prependData adds items at the top and refreshes the whole list.
 */
package com.ralnevex.insurance.customer

import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R

class HealthCategoryAdapter(dataList: ArrayList<InfoItem>) : BaseListAdapter<InfoItem>(R.layout.item_lv_healthcategory,dataList){

    fun prependData(newData: ArrayList<InfoItem>) {
        // Inserting at index 0 shifts every existing position, and backgrounds come from position,
        // so all rows are rebound rather than only the new ones.
        data.addAll(0, newData)
        notifyDataSetChanged()
    }

    /**
     * Left empty; binding happens in onBindItem, which also receives the position.
     */
    override fun convert(holder: ViewHolder, healthyMsgEntityWrapper: InfoItem) {
    }

    override fun onBindItem(holder: ViewHolder, data: InfoItem, position: Int) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title_lv_healthcategory)
        val rlParent = holder.getView<RelativeLayout>(R.id.rl_parent_healthcategory)
        tvTitle.text=data.title
        rlParent.setBackgroundResource(getBackgroundRes(position))

    }

    // 按位置循环使用 10 种背景
    fun getBackgroundRes(position:Int):Int{
         // For example, position 23 gives 23 % 10 = 3, so bg_health_msg4.
         when (position%10) {
             0 ->
                return R.mipmap.bg_health_msg1
            1 ->
                return R.mipmap.bg_health_msg2
            2 ->
                return R.mipmap.bg_health_msg3
            3 ->
                return R.mipmap.bg_health_msg4
            4 ->
                return R.mipmap.bg_health_msg5
             5 ->
                 return R.mipmap.bg_health_msg6
             6 ->
                 return R.mipmap.bg_health_msg7
             7 ->
                 return R.mipmap.bg_health_msg8
             8 ->
                 return R.mipmap.bg_health_msg9
             9 ->
                 return R.mipmap.bg_health_msg10
        }
        // Reached only when the remainder is negative, e.g. position -1 gives -1.
        return R.mipmap.bg_health_msg1

    }


}
