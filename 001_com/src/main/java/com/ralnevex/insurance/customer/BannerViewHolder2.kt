/*
 * Binds one BannerEntity into a banner page view. initView looks up the four child views, and
 * updateUI then fills them for each entity: it loads the image with a blur and hides the tips text
 * and the title frame when their strings are empty.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R

class BannerViewHolder2(itemView: View) : Holder<BannerEntity>(itemView) {
    /**
     * These are lateinit, so initView must run before updateUI or the first access throws.
     */
    lateinit var mTopNews: ImageView
    lateinit var mTips: TextView
    lateinit var mFlTitle: FrameLayout
    lateinit var mTvTitle: TextView

    override fun initView(itemView: View) {
        mTips = itemView.findViewById(R.id.tips)
        mTopNews = itemView.findViewById(R.id.topNews)
        mFlTitle = itemView.findViewById(R.id.fl_title)
        mTvTitle = itemView.findViewById(R.id.tv_title)
    }

    override fun updateUI(article: BannerEntity) {
        // The same default mipmap serves as both the placeholder and the error image.
        ImageBinder.loadBlur(mTopNews, article.image, CommonR.mipmap.br_icon_def_xt_680_248, CommonR.mipmap.br_icon_def_xt_680_248)
        val tips = article.tips
        val hasTips = !TextUtils.isEmpty(tips)
        mTips.setVisibility(if (hasTips) View.VISIBLE else View.GONE)
        mTips.setText(tips)

        mFlTitle.setVisibility(if (TextUtils.isEmpty(article.title)) View.GONE else View.VISIBLE)
        mTvTitle.setText(article.title)
    }
}
