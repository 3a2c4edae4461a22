/*
 * Shows a list of FoodEntity rows, each with an image, name, star rating and up to three tag
 * labels, and reports taps through the constructor's callback. setData replaces the whole list and
 * redraws every row. Each view holder binds one entity and resets its click listener, so a tap
 * passes the entity currently shown.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.entity.FoodEntity
import com.ralnevex.main.function.health.huofar.widget.TodayCateringRatingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotterknife.bindView

class FoodAdapter(private val onItemClick: (FoodEntity) -> Unit) : RecyclerView.Adapter<FoodAdapter.FoodViewHolder>() {

    /**
     * Filled only by setData, which copies the caller's elements in rather than keeping their
     * list.
     */
    private val items: ArrayList<FoodEntity> = arrayListOf()

    fun setData(data: List<FoodEntity>?) {
        items.clear()
        // A null list leaves the adapter empty instead of throwing.
        data?.let {
            items.addAll(it)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodViewHolder {
        val view = parent.inflate2(R.layout.item_today_catering)
        return FoodViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: FoodViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
    }

    override fun getItemCount(): Int = items.size

    class FoodViewHolder(containerView: View, private val itemClick: (FoodEntity) -> Unit) : RecyclerView.ViewHolder(containerView) {

        val mImage: ImageView by bindView(R.id.image)
        val mName: TextView by bindView(R.id.name)
        val mRating: TodayCateringRatingView by bindView(R.id.rating)
        val mTab0: TextView by bindView(R.id.tab0)
        val mTab1: TextView by bindView(R.id.tab1)
        val mTab2: TextView by bindView(R.id.tab2)
        /**
         * Built when the holder is constructed, after the superclass has set itemView, so the
         * bound views can already be looked up.
         */
        private val tabViews = arrayOf(mTab0, mTab1, mTab2)

        @SensorsDataInstrumented
        private fun onItemClicked(data: FoodEntity, view: View) {
            itemClick.invoke(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SuppressLint("SetTextI18n")
        fun bind(data: FoodEntity) {
            // A null image URL becomes an empty string, so the loader always gets a non-null
            // value.
            val image = data.img ?: ""
            AvatarLoader.loadArgbCenterCrop(
                image,
                mipmap.br_icon_def_xt_200_140,
                mipmap.br_icon_def_xt_200_140,
                mImage
            )

            mName.text = data.name
            mRating.setRating(data.star)

            TagUtils.bind(tabViews, data.tagNameList)

            // Set on every bind because holders are reused, so the new lambda captures this row's
            // data and a recycled view never reports the previous item.
            itemView.setOnClickListener { view ->
                onItemClicked(data, view)
            }
        }
    }
}
