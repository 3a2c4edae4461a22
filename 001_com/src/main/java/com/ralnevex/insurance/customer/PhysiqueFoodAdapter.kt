package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.FoodEntity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * padding is the left gap between items in a row; each item also gets half of it as bottom
 * padding.
 */
class PhysiqueFoodAdapter(val padding: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var foods: MutableList<FoodEntity> = mutableListOf()
    private var listener: OnFoodClickListener? = null

    interface OnFoodClickListener {
        fun onFoodClick(entity: FoodEntity)
    }

    fun setOnFoodClickListener(listener: OnFoodClickListener?) {
        this.listener = listener
    }

    class FoodViewHolder(itemView: View, private val clickListener: OnFoodClickListener?, padding: Int) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val nameView: TextView = itemView.findViewById(R.id.name)
        private val tagView: ImageView = itemView.findViewById(R.id.iv_tag)
        private var food: FoodEntity? = null

        init {
            // Bottom padding only; for example, an adapter padding of 20 gives 10 here.
            itemView.setPadding(0, 0, 0, padding)
            itemView.setOnClickListener(this)
        }

        fun bind(foodEntity: FoodEntity) {
            food = foodEntity
            // For types other than 1 or 2, tagView has no background.
            if (foodEntity.type == 1) {
                tagView.background =
                    ResourcesCompat.getDrawable(MainApplication.application.resources, R.mipmap.icon_yi, null)
            } else if (foodEntity.type == 2) {
                tagView.background =
                    ResourcesCompat.getDrawable(MainApplication.application.resources, R.mipmap.icon_ji, null)
            } else {
                tagView.background = null
            }
            ImageLoaderUtils.loadArgbWithError(
                foodEntity.img, com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140,
                com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140, image
            )
            nameView.text = foodEntity.name
        }

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            // food is set only by bind, so a click before binding or with no listener only gets
            // tracked.
            if (food != null && clickListener != null) {
                clickListener.onFoodClick(food!!)
            }
            // Click tracking runs whether or not the listener was called.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun setData(data: List<FoodEntity>?) {
        foods.clear()
        // data must be non-null; a null list throws after the old items have already been cleared.
        foods.addAll(data!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_physique_detail_food_item, parent, false
        )
        // Each holder keeps the listener it was created with, so a later setOnFoodClickListener
        // does not reach existing holders.
        return FoodViewHolder(view, listener, padding / 2)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if(holder !is FoodViewHolder)return
        holder.bind(foods[position])
    }

    override fun getItemCount(): Int {
        return foods.size
    }

    fun applyItemOffset(outRect: Rect, position: Int) {
        // Rows of four: each item except the first in its row gets a left gap of padding, so
        // positions 0 and 4 get none.
        if (position % 4 != 0) {
            outRect.left = padding
        }
    }

}
