/*
 * Lists hotels in a RecyclerView. onCreateViewHolder inflates a row and hands the click callback
 * to its holder. onBindViewHolder passes the position and hotel to bindItem, which fills the
 * image, name, address, rating, price range and distance. Rating and price values are converted
 * inside try blocks, and a part whose value fails conversion or is zero is hidden.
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
import com.ralnevex.common.R.mipmap
import com.ralnevex.main.R
import kotterknife.bindView

class HotelListAdapter(
    private val items: List<HotelSectionParser.Hotel>,
    private val onItemClick: (Int, HotelSectionParser.Hotel) -> Unit
) : RecyclerView.Adapter<HotelListAdapter.HotelViewHolder>() {

    class HotelViewHolder(
        val containerView: View,
        private val itemClick: (Int, HotelSectionParser.Hotel) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {
        val vLine by bindView<View>(R.id.v_line)
        val ivImg by bindView<ImageView>(R.id.iv_img)
        val tvTitle by bindView<TextView>(R.id.tv_title)
        val tvAddress by bindView<TextView>(R.id.tv_address)
        val rbRating by bindView<RatingBar>(R.id.rb_rating)
        val lyPrice by bindView<View>(R.id.ly_price)
        val tvPrice by bindView<TextView>(R.id.tv_price)
        val tvDistance by bindView<TextView>(R.id.tv_distance)

        fun bindItem(i: Int, item: HotelSectionParser.Hotel) {
            if (!TextUtils.isEmpty(item.imageUrl)) {
                AvatarLoader.loadArgbCenterCrop(
                    item.imageUrl,
                    mipmap.br_icon_def_xt_200_140,
                    mipmap.br_icon_def_xt_200_140,
                    ivImg
                )
            } else {
                AvatarLoader.loadResourceImage(mipmap.br_icon_def_xt_200_140, ivImg)
            }
            // The first row hides its divider, so lines appear only between rows.
            vLine.visibility = if (i == 0) View.GONE else View.VISIBLE
            tvTitle.text = item.hotelName
            tvAddress.text = item.address

            // 携程评分
            var ctripRating = 0
            // A null rating, or any conversion that throws, leaves 0, and 0 hides the stars. For
            // example, 8.6 truncates to 8.
            try {
                val ctripRatingF = item.ctripRating?.toFloat()
                ctripRating = ctripRatingF?.toInt() ?: 0

            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (ctripRating != 0) {
                rbRating.visibility = View.VISIBLE
                // The value is halved for the star bar, so a rating of 8 shows 4 stars.
                rbRating.rating = ctripRating / 2f
            } else {
                rbRating.visibility = View.GONE
            }

            // 价格
            var floorPrice = 0
            var maxPrice = 0
            // If maxPrice fails after floorPrice succeeds, floorPrice keeps its value, but the
            // range is still hidden below.
            try {
                floorPrice = item.floorPrice.toFloat().toInt()
                maxPrice = item.maxPrice.toFloat().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Both ends must truncate to at least 1. For example, 199.5 and 450 show "199 - 450",
            // while 0.8 becomes 0 and hides the price block.
            if (floorPrice > 0 && maxPrice > 0) {
                lyPrice.visibility = View.VISIBLE
                tvPrice.text = "${floorPrice} - ${maxPrice}"
            } else {
                lyPrice.visibility = View.GONE
            }

            // 距离
            tvDistance.text = item.distance?.let { formatDistanceString(it) }

            // The listener is set on every bind, replacing the one from the holder's previous row
            // with this row's position and hotel.
            containerView.setOnClickListener {
                itemClick(i, item)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val view = inflater.inflate(R.layout.item_jane_hotel, parent, false)
        return HotelViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: HotelViewHolder, position: Int) {
        holder.bindItem(position, items[position])
    }

    override fun getItemCount() = items.size
}
