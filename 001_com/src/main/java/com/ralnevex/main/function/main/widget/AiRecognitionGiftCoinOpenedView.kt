/*
 * Shows the opened result of a scan lottery in a vertical LinearLayout. The title, reward and
 * view-detail images come from the entity's panel and award, each with a bundled mipmap as
 * fallback, and the reward caption is built from the award's name, number and unit. The background
 * starts as the cash-coin mipmap. For types 2 and 4 it is then loaded from the panel's bgImg
 * through a callback that writes every load state straight to the background. Tapping the detail
 * button opens the panel url in OperateActivity.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralnevex.common.web.activity.OperateActivity
import com.shared.AppHolder
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.DrawableLoadCallback
import com.ralnevex.insurance.customer.ScanLotteryEntity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R

import kotterknife.bindOptionalView

/**
 * lotteryEntity is read only during construction, and every access to it is null-safe, so a
 * missing entity or field reaches AvatarLoader as a null url.
 */
class AiRecognitionGiftCoinOpenedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    lotteryEntity: ScanLotteryEntity? = null
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * These are looked up by id lazily on first access, so they must not be read before the
     * inflate call in init; an id that is not found gives null instead of throwing.
     */
    private val mIvTitle: ImageView? by bindOptionalView(R.id.iv_title)
    private val mIvReward: ImageView? by bindOptionalView(R.id.iv_reward)
    private val mTvReward: TextView? by bindOptionalView(R.id.tv_reward)
    private val mIvViewDetail: ImageView? by bindOptionalView(R.id.iv_view_detail)

    init {
        val bgRes = R.mipmap.bg_ai_recog_cash_coin_opened
        // Set before any remote load so the view always starts with the cash-coin background, even
        // for types other than 2 and 4; bgRes is reused below as the fallback for type 2.
        setBackgroundResource(bgRes)
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_coin_gift_opened, this)

        AvatarLoader.loadArgbWithError(
            lotteryEntity?.panel?.titleImg, R.mipmap.ic_ai_recog_regards,
            R.mipmap.ic_ai_recog_regards, mIvTitle
        )
        AvatarLoader.loadImageAutoGif(lotteryEntity?.award?.awardImg, mIvReward)
        mTvReward?.let {
            // Example: name Coin, number 5 and unit g give Coin*5g; a null award or field is
            // rendered as the text null by the string template.
            it.text = "${lotteryEntity?.award?.awardName}*${lotteryEntity?.award?.number}${lotteryEntity?.award?.unit}"
        }
        AvatarLoader.loadArgbWithError(
            lotteryEntity?.panel?.viewDetailImg, R.mipmap.ic_btn_ai_recg_view_detail,
            R.mipmap.ic_btn_ai_recg_view_detail, mIvViewDetail
        )

        // A tap does nothing when the entity, panel or url is null.
        mIvViewDetail?.setOnClickListener {
            lotteryEntity?.panel?.url?.let { url ->
                context.startActivity(
                    OperateActivity.buildProgressIntent(
                        context,
                        url
                    )
                )
            }
        }

        // 2: cash coin, 4: gift
        when (lotteryEntity?.type) {
            // Type 2 falls back to the same cash-coin mipmap; every callback state, including a
            // cleared load, replaces the whole background with the drawable it receives.
            2 -> AvatarLoader.loadIntoViewWithCallback(
                lotteryEntity?.panel?.bgImg, bgRes, bgRes, this,
                object : DrawableLoadCallback {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        background = errorDrawable
                    }

                    override fun onResourceReady(drawable: Drawable?) {
                        background = drawable
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        background = placeholder
                    }
                })
            // Type 4 differs only in its fallback, the gift mipmap, so on failure the initial
            // cash-coin background is replaced too.
            4 -> {
                AvatarLoader.loadIntoViewWithCallback(
                    lotteryEntity?.panel?.bgImg, R.mipmap.bg_ai_recog_gift_opened,
                    R.mipmap.bg_ai_recog_gift_opened, this, object : DrawableLoadCallback {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            background = errorDrawable
                        }

                        override fun onResourceReady(drawable: Drawable?) {
                            background = drawable
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            background = placeholder
                        }
                    })
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The height is the x660 and x220 pixel offsets added together, the same sum
         * AiRecognitionGiftUnopenedView.createLayoutParams uses; the resources come from
         * AppHolder's context, not the view's.
         */
        fun createLayoutParams(): LayoutParams {
            return LayoutParams(
                LayoutParams.MATCH_PARENT,
                AppHolder.context.resources.getDimensionPixelOffset(dimen.x660)
                        + AppHolder.context.resources.getDimensionPixelOffset(dimen.x220)
            ).apply {
                marginStart = AppHolder.context.resources.getDimensionPixelOffset(dimen.x29)
                marginEnd = AppHolder.context.resources.getDimensionPixelOffset(dimen.x29)
                gravity = Gravity.CENTER
            }
        }
    }
}
