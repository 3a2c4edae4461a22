/*
 * RecyclerView adapter that inflates item_jane_poi rows and binds each PoiGroupList.Poi into
 * image, title, description, rating and distance views. Views are looked up lazily through
 * kotterknife bindView. Tapping a row calls onItemClick and tapping the distance area calls
 * onItemNaviClick, both with the row position and item, and each tap is then reported to Sensors
 * Data tracking.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindView

class PoiListAdapter(
    private val items: List<PoiGroupList.Poi>,
    private val onItemClick: (Int, PoiGroupList.Poi) -> Unit,
    private val onItemNaviClick: (Int, PoiGroupList.Poi) -> Unit,
) : RecyclerView.Adapter<PoiListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_jane_poi, parent, false)
        return ViewHolder(v, onItemClick, onItemNaviClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItem(position, items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Holds one row's views; both click callbacks are passed in unchanged from the adapter.
     */
    class ViewHolder(val containerView: View,
                     private val onItemClick: (Int, PoiGroupList.Poi) -> Unit,
                     private val onItemNaviClick: (Int, PoiGroupList.Poi) -> Unit) : RecyclerView.ViewHolder(containerView) {
        private val vLine: View by bindView(R.id.v_line)
        private val ivImg: ImageView by bindView(R.id.iv_img)
        private val tvTitle: TextView by bindView(R.id.tv_poi_title)
        private val tvDesc: TextView by bindView(R.id.tv_poi_desc)
        private val rbRating: RatingBar by bindView(R.id.rb_rating)
        private val tvRating: TextView by bindView(R.id.tv_rating)
        private val noEvaluation: TextView by bindView(R.id.tv_no_evaluation)
        private val rlContent: View by bindView(R.id.rl_content)
        private val lyDistance: View by bindView(R.id.ly_distance)
        private val tvDistance: TextView by bindView(R.id.tv_distance)

        fun bindItem(position: Int, item: PoiGroupList.Poi) {
            // A non-zero source shows the image, loading picUrl center-cropped with the default
            // mipmap passed twice, or the default mipmap alone when picUrl is empty; source 0
            // hides it.
            if (item.source != 0) {
                ivImg.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(item.picUrl)) {
                    AvatarLoader.loadArgbCenterCrop(item.picUrl,
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140,
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140,
                        ivImg)
                } else {
                    AvatarLoader.loadResourceImage(
                        com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140,
                        ivImg)
                }
            } else {
                ivImg.visibility = View.GONE
            }
            // The divider shows above every row except the first.
            vLine.visibility = if (position != 0) View.VISIBLE else View.GONE
            tvTitle.text = item.poiTitle
            // A non-empty regions value takes precedence over poiSnippet as the description.
            if (item.regions != null && !item.regions.isEmpty()) {
                tvDesc.text = item.regions
            } else {
                tvDesc.text = item.poiSnippet
            }
            // Each branch sets all three rating views because recycled holders keep the previous
            // row's visibility.
            if (item.avgRating != 0) {
                tvRating.visibility = View.VISIBLE
                rbRating.visibility = View.VISIBLE
                noEvaluation.visibility = View.GONE
                // avgRating is halved for display, e.g. 7 becomes 3.5, shown as "3.5" followed by
                // the rating string and also set on the RatingBar.
                val rating = item.avgRating / 2f
                tvRating.text = "$rating" + containerView.context.getString(R.string.rating)
                rbRating.rating = rating
            } else if (item.source != 0) {
                tvRating.visibility = View.GONE
                rbRating.visibility = View.GONE
                noEvaluation.visibility = View.VISIBLE
            } else {
                tvRating.visibility = View.GONE
                rbRating.visibility = View.GONE
                noEvaluation.visibility = View.GONE
            }
            tvDistance.text = formatDistanceString(item.distance)
            // Listeners are replaced on each bind and capture the position passed to this call.
            rlContent.setOnClickListener { 
                onItemClick(position, item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            lyDistance.setOnClickListener { 
                onItemNaviClick(position, item)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
