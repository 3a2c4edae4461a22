/*
 * Binds each food row: a marker image picked by position, the name, the food picture loaded
 * through the avatar loader, and a click on the image frame that passes the item to itemClick.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

class TodayCateringFoodAdapter(
    data: List<FoodEntity2>,
    private val itemClick: (FoodEntity2) -> Unit
) : BaseListAdapter2<FoodEntity2, BaseViewHolder2>(R.layout.item_today_catering_food, data) {

    override fun convert(holder: BaseViewHolder2, item: FoodEntity2, position: Int) {
        super.convert(holder, item, position)
        val name = holder.getView<TextView>(R.id.name)
        val image = holder.getView<ImageView>(R.id.image)
        val imageView = holder.getView<ImageView>(R.id.imageView)
        val flImage = holder.getView<FrameLayout>(R.id.fl_image)
        // Positions 0 and 1 get icon_food_yi; position 2 and every later one get icon_food_ji.
        if (position <2) {
            imageView?.background = ContextCompat.getDrawable(MainApplication.application, R.mipmap.icon_food_yi)
        } else {
            imageView?.background = ContextCompat.getDrawable(MainApplication.application, R.mipmap.icon_food_ji)
        }
        name.text = item.name
        ImageLoaderUtils.loadImageAutoGif(item.img,image)
        flImage?.setOnClickListener {
            itemClick.invoke(item)
        }

    }

    /**
     * Left empty; all binding is done in the overload that also receives position.
     */
    override fun convert(holder: BaseViewHolder2, item: FoodEntity2) {

    }

}
