/*
 * Card for the "thanks for taking part" and "no chance" results, used for types 1 and -1. It
 * inflates its layout into itself and sets the title icon by type and the text from `panel.desc`.
 * It then loads `panel.imageUrl` as its own background through `AvatarLoader`.
 * `createLayoutParams` gives the fixed size and margins the container uses when it inserts this
 * card.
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
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.AppContext
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.DrawableLoadCallback
import com.ralnevex.insurance.customer.ScanLotteryEntity
import kotterknife.bindView

class AiRecognitionThankAttendNoChanceView @JvmOverloads constructor(context: Context,
                                                                     attrs: AttributeSet? = null,
                                                                     defStyleAttr: Int = 0,
                                                                     entity: ScanLotteryEntity? = null)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bound by id after inflation below; nullable, so a missing id just skips the update.
     */
    private val mIvTitle: ImageView? by bindView(R.id.iv_title)
    private val mTvDesc: TextView? by bindView(R.id.tv_desc)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.mipmap.bg_ai_recog_no_chance_thanks_attend)

        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_thank_attend_no_chance, this)
        // A null entity or any other type leaves the title and text as the layout defines them.
        when (entity?.type) {
            -1 -> {
                mIvTitle?.setImageResource(R.mipmap.ic_ai_recog_no_chance)
                mTvDesc?.text = entity.panel?.desc
            }
            1 -> {
                mIvTitle?.setImageResource(R.mipmap.ic_ai_recog_thanks_attend)
                mTvDesc?.text = entity.panel?.desc
            }
        }
        // Placeholder and error both use the static background set above, and every callback
        // assigns the drawable it receives, so the background follows each load state.
        AvatarLoader.loadIntoViewWithCallback(entity?.panel?.imageUrl,
                R.mipmap.bg_ai_recog_no_chance_thanks_attend,
                R.mipmap.bg_ai_recog_no_chance_thanks_attend,
                this,
                object : DrawableLoadCallback {
                    override fun onResourceReady(drawable: Drawable?) {
                        background = drawable
                    }
                    override fun onLoadFailed(drawable: Drawable?) {
                        background = drawable
                    }

                    override fun onLoadCleared(drawable: Drawable?) {
                        background = drawable
                    }
                }

        )
    }

    companion object {
        fun createLayoutParams(): LayoutParams {
            // Height is the sum of two pixel offsets, for example 660 + 220 = 880 px if they
            // resolve to those values. It is read from the application context, not this view's.
            val height = AppContext.getContext().resources.getDimensionPixelOffset(dimen.x660) +
                    AppContext.getContext().resources.getDimensionPixelOffset(dimen.x220)
            val lp = LayoutParams(LayoutParams.MATCH_PARENT, height)

            // The same margin is applied to both sides, so the card stays horizontally centred.
            val margin = AppContext.getContext().resources.getDimensionPixelOffset(dimen.x29)
            lp.marginStart = margin
            lp.marginEnd = margin

            lp.gravity = Gravity.CENTER
            return lp
        }
    }
}
