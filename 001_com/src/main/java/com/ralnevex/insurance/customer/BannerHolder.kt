/*
 * A banner page holder: initView looks up the image view once, and updateUI loads each banner's
 * image into it.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.main.R
import com.ralnevex.common.R as CommonR

/**
 * One page of the hot article banner (HotArticleView): the banner's image.
 */
class BannerHolder(itemView: View) : Holder<HotBanner>(itemView) {

    /**
     * Set only in initView; an updateUI before it would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView

    override fun initView(itemView: View) {
        imageView = itemView.findViewById(R.id.iv_banner)
    }

    override fun updateUI(data: HotBanner) {
        AvatarLoader.loadRoundedWithError(data.img, CommonR.mipmap.br_icon_def_xt_680_248, imageView)
    }
}
