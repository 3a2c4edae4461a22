/*
 * Shows a RecyclerView list of selectable health tags, each row with a circular icon, a select
 * marker and a name. The selected state lives on each CardItem2 itself, and bind reads it back.
 * Because of this, a toggled row repaints correctly when it is recycled and bound again. A guarded
 * click first hands the item to the itemClick callback, then flips item.selected and repaints that
 * row directly.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import kotterknife.bindView
import com.ralnevex.common.R as CommonR

class HealthTagAdapter2(private val items: List<CardItem2>, private val itemClick: (CardItem2) -> Unit) :RecyclerView.Adapter<HealthTagAdapter2.ViewHolder>(){

    /**
     * The holder keeps its own copy of the click callback so that each bind can attach a listener
     * bound to the current item.
     */
    class ViewHolder(private val containerView: View, private val itemClick: (CardItem2) -> Unit) :RecyclerView.ViewHolder(containerView){
        val mIvIcon:ImageView by bindView(R.id.iv_icon)
        val mIvSelect:ImageView by bindView(R.id.iv_select)
        val mTvTagName:TextView by bindView(R.id.tv_tag_name)
        val mRlContent:RelativeLayout by bindView(R.id.rl_content)

        fun bind(item:CardItem2){
            ImageLoaderUtils.loadCircleWithPlaceholder(item.iconUrl,0,0,mIvIcon)
            // Each bind sets the icon and the text colour from item.selected.
            if(item.selected){
                mIvSelect.background = ContextCompat.getDrawable(MainApplication.getApplication(), R.mipmap.icon_health_tag_select)
                mTvTagName.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), CommonR.color.br_color_00b6ff))
            }else{
                mIvSelect.background = ContextCompat.getDrawable(MainApplication.getApplication(), R.mipmap.icon_health_tag_un_select)
                mTvTagName.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), CommonR.color.br_white_a80))
            }
            mTvTagName.text = item.tagName
            // A new listener replaces the old one on every bind, so a recycled row never acts on a
            // previously bound item. itemClick runs before the flip, so the callback sees the old
            // state. For example, clicking a selected tag passes selected=true, and afterwards the
            // row shows as unselected and item.selected is false.
            mRlContent.setOnClickListener(View.OnClickListener {
                if(ClickGuard.allowClick()){
                    itemClick(item)
                    if(item.selected){
                        mIvSelect.background = ContextCompat.getDrawable(MainApplication.getApplication(), R.mipmap.icon_health_tag_un_select)
                        mTvTagName.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), CommonR.color.br_white_a80))
                        item.selected = false
                    }else{
                        mIvSelect.background = ContextCompat.getDrawable(MainApplication.getApplication(), R.mipmap.icon_health_tag_select)
                        mTvTagName.setTextColor(ContextCompat.getColor(MainApplication.getApplication(), CommonR.color.br_color_00b6ff))
                        item.selected = true
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The root view is not attached here because RecyclerView adds the holder's view to the
        // parent itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_health_tag,parent,false),itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Items are read by adapter position straight from the list passed to the constructor.
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
