/*
 * Binds banner rows. An item whose bannerData has a background image is shown in the live-activity
 * state view. Otherwise it is shown as a card with the item icon and a status tag. A row click
 * passes the position and the item to itemClickListener5, but only when ClickGuard.allowClick()
 * returns true.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.wisdommanage.widget.LiveActivityStateView

/**
FilePath:com.ralnevex.insurance.customer.VisitArticleShareBannerAdapter
 */
class VisitArticleShareBannerAdapter : BaseListAdapter<ListItem>(R.layout.br_m_insurance_item_insurance_visit_article_share_banner, arrayListOf()) {
    //item点击事件
    var itemClickListener5: ((position: Int, data: ListItem?) -> Unit)? = null
    override fun onBindItem(viewHolder: ViewHolder, entity: ListItem, position: Int) {
        val root: View = viewHolder.convertView
        // The listener is set again on every bind, so it captures the position and entity of the
        // current binding.
        root.setOnClickListener {
            if (ClickGuard.allowClick()) {
                itemClickListener5?.invoke(position, entity)
            }
        }
        // A null bannerData or a null or empty backImg makes this false, so such items take the
        // card branch.
        if (!entity.bannerData?.backImg.isNullOrEmpty()) {
            val lasvStatus: LiveActivityStateView = viewHolder.getView(R.id.lasv_activity)
            val cvActivity: CardView = viewHolder.getView(R.id.cv_activity)
            // Both visibilities are set on every bind because a reused view may still show the
            // other layout.
            cvActivity.visibility=View.GONE
            lasvStatus.visibility=View.VISIBLE
            entity.bannerData?.let {
                lasvStatus.setBannerData(it)
                lasvStatus.elevation=0f
            }
        }else{
                val lasvStatus: LiveActivityStateView = viewHolder.getView(R.id.lasv_activity)
                val cvActivity: CardView = viewHolder.getView(R.id.cv_activity)
                cvActivity.visibility=View.VISIBLE
                lasvStatus.visibility=View.GONE
                val imageView=viewHolder.getView<ImageView>(R.id.banner)
                // The default drawable is passed as the placeholder for the icon load.
                imageView.loadImagePlaceholder(entity.icon, com.ralnevex.common.R.mipmap.br_icon_def_xt_680_248)
                val tagView=viewHolder.getView<TextView>(R.id.tag)
                // Status 1 and 2 each choose a tag background; any other value hides the tag,
                // which also clears a tag left visible on a reused row.
                when (entity.status) {
                    1->{
                        tagView.visibility=View.VISIBLE
                        tagView.setBackgroundResource(R.mipmap.br_m_insurance_ic_activity_status_1)
                    }
                    2->{
                        tagView.visibility=View.VISIBLE
                        tagView.setBackgroundResource(R.mipmap.br_m_insurance_ic_activity_status_2)
                    }
                    else->{
                        tagView.visibility=View.GONE
                    }
                }
        }
    }

    override fun convert(viewHolder: ViewHolder, entity: ListItem) {
    }

}
