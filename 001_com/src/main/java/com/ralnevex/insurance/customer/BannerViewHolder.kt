/*
 * Loads each ToolBanners item's bgImg into the iv_banner image with rounded corners, with a
 * default mipmap as the error image.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.insurance.R
import com.ralnevex.common.R as CommonR

class BannerViewHolder(itemView: View) : Holder<ToolBanners>(itemView) {

    /**
     * Set in initView, which must run before updateUI.
     */
    lateinit var imageView: ImageView
    override fun initView(itemView: View) {
        imageView = itemView.findViewById(R.id.iv_banner)
    }
    override fun updateUI(data: ToolBanners) {
        AvatarLoader.loadRoundedWithError(data.bgImg, CommonR.mipmap.br_icon_def_xt_680_248, imageView)
    }
}
