/*
 * Builds a vertical card that shows a scanned lottery cash award from a ScanLotteryEntity. The
 * constructor inflates a layout into itself and fills the text views from the entity's panel and
 * award. It loads one remote image into the detail button and another as the card's background,
 * and tapping that button opens the panel's forward URL in OperateActivity. The companion supplies
 * layout params, sized from dimension resources, for the parent that hosts the card.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.ScrollingMovementMethod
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
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.insurance.customer.ScanLotteryEntity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import kotterknife.bindView

class AiRecognitionCashOpenedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    entity: ScanLotteryEntity? = null
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Bound views are nullable, so an id missing from the inflated layout leaves the property null
     * and the safe calls below skip it.
     */
    private val tvTitle: TextView? by bindView(R.id.tv_title)
    private val tvCount: TextView? by bindView(R.id.tv_count)
    private val tvSecondTitle: TextView? by bindView(R.id.tv_second_title)
    private val tvContent: TextView? by bindView(R.id.tv_content)
    private val ivViewDetail: ImageView? by bindView(R.id.iv_view_detail)


    init {
        orientation = VERTICAL
        setBackgroundResource(R.mipmap.bg_ai_recog_cash_coin_opened)
        // Inflation must come before any bound view is read, because bindView looks the views up
        // in this view's own hierarchy.
        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_cash_opened, this)

        tvTitle?.text = entity?.panel?.title
        // Divides the award number by 100 before formatting with 2, so 1234 becomes 12.34; a
        // missing entity, award or number falls back to 0.
        tvCount?.text = NumberUtils.formatFloat(entity?.award?.number?.let { it / 100.0f }
            ?: 0.0f, 2)
        tvSecondTitle?.text = entity?.panel?.secondTitle
        tvContent?.text = entity?.panel?.content
        // Lets long content scroll inside the text view.
        tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        AvatarLoader.loadArgbWithError(entity?.panel?.iconUrl, R.mipmap.ic_btn_ai_recg_view_detail,
            R.mipmap.ic_btn_ai_recg_view_detail, ivViewDetail)
        ivViewDetail?.setOnClickListener {
            fun onViewDetailClick() {
                val activity = OperateActivity.buildProgressIntent(context,
                    entity?.panel?.forwardUrl ?: return)
                context.startActivity(activity)
            }
            onViewDetailClick()
        }

        // Replaces the static background set in init with the loaded image, the error drawable on
        // failure, or the placeholder when the load is cleared.
        AvatarLoader.loadIntoViewWithCallback(entity?.panel?.imageUrl,
            R.mipmap.bg_ai_recog_cash_coin_opened, R.mipmap.bg_ai_recog_cash_coin_opened, this,
            object : DrawableLoadCallback {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    background = errorDrawable
                }

                override fun onResourceReady(resource: Drawable?) {
                    background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    background = placeholder

                }
            })

    }

    companion object {

        fun createLayoutParams(): LayoutParams {
            val horizontalMargin = AppHolder.getContext().resources.getDimensionPixelOffset(
                dimen.x660)
            val topMargin = AppHolder.getContext().resources.getDimensionPixelOffset(dimen.x220)
            // Width matches the parent; the height is the x660 offset plus the x220 offset, and
            // x29 is applied as both start and end margins.
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, horizontalMargin + topMargin).apply {
                val margin = AppHolder.getContext().resources.getDimensionPixelOffset(dimen.x29)
                marginStart = margin
                marginEnd = margin
            }
            layoutParams.gravity = Gravity.CENTER
            return layoutParams
        }
    }
}
