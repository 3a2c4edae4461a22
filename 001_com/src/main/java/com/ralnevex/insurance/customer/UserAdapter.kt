/*
 * RecyclerView adapter that shows a list of users, each with a name, a sex icon and a mark when
 * the item is selected. Binding records the selected row, and a tap hands the item and its
 * position to the caller's onClick.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import kotterknife.bindView

/**
 * The list is read as given. The adapter never copies or changes it.
 */
class UserAdapter(val list:List<UserItem>,val onClick:(UserItem,position:Int)->Unit):RecyclerView.Adapter<UserAdapter.ViewHolder>(){

    /**
     * Holds the position of the most recently bound item whose selected flag is true. It stays
     * null until such an item is bound.
     */
    var selectedPosition:Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
         return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bfs_abnormalweight_user,parent,false),onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list[position].selected){
            selectedPosition = position
        }
        holder.bind(list[position],position)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(val containerView:View,val onClick:(UserItem,position:Int)->Unit):RecyclerView.ViewHolder(containerView){
        val mTvName: TextView by bindView(R.id.tv_user_name)
        val mIvSelected: ImageView by bindView(R.id.iv_user_selected)
        val mIvSex: ImageView by bindView(R.id.iv_user_sex)
        fun bind(item:UserItem,position:Int){
            mTvName.text = item.user.nike
            // GONE rather than INVISIBLE, so unselected rows give up the mark's space.
            mIvSelected.visibility = if (item.selected) View.VISIBLE else  View.GONE

            // Only "F" picks the female icon. Any other value, null included, shows the male icon.
            if (item.user.sex == "F"){
                mIvSex.setBackgroundResource(CommonR.mipmap.br_ic_female)
            }else{
                mIvSex.setBackgroundResource(CommonR.mipmap.br_ic_male)
            }

            // The position is the one captured at bind time, so it is what onClick receives.
            containerView.setOnClickListener {
                onClick(item,position)
                // Reports the tap to Sensors Data analytics after the callback runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
