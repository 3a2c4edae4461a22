/*
 * Shows an unopened reward. A fly-in Lottie animation plays on creation and then gives way to a
 * tappable container. A tap hides the container and plays an opening animation, whose end calls
 * onOpenEnd. The entity's type picks the image and both animation files.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralnevex.insurance.customer.ScanLotteryEntity
import com.ralnevex.lib_dimens.R.dimen
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

class AiRecognitionCashCoinUnopenedView @JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        onOpenEnd: (() -> Unit)? = null,
        scanLotteryEntity: ScanLotteryEntity? = null
) : FrameLayout(context, attrs, defStyleAttr) {
    private val llCashCoin: LinearLayout? by bindView(R.id.ll_cash_coin)
    private val lavFlyin: LottieAnimationView? by bindView(R.id.lav_fly_in)
    private val lavOpen: LottieAnimationView? by bindView(R.id.lav_open)
    private val ivViewType: ImageView? by bindView(R.id.iv_view_type)

    // The sum of the x660 and x220 dimensions, truncated to whole pixels. It is given to the
    // container and both animation views, so all three share one height.
    val coinHeight = (context.resources.getDimension(dimen.x660) + context.resources.getDimension(dimen.x220)).toInt()


    init {
        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_cash_coin_unopen, this)
        // This runs after inflate, because the bound views are looked up among the inflated
        // children.
        llCashCoin?.layoutParams?.height = coinHeight
        lavFlyin?.layoutParams?.height = coinHeight
        lavOpen?.layoutParams?.height = coinHeight

        // Type 5 loads the cash image and animations, and type 2 the coin ones. Any other value,
        // or a null entity, leaves what the layout defines.
        when (scanLotteryEntity?.type) {
            5 -> {
                ivViewType?.setImageResource(R.mipmap.ic_ai_recog_cash)
                lavOpen?.setAnimation("ai_recog_cash_redbag_rotation.json")
                lavFlyin?.setAnimation("ai_recog_cash_redbag_fly_dance.json")
            }
            2 -> {
                ivViewType?.setImageResource(R.mipmap.ic_ai_recog_coin)
                lavOpen?.setAnimation("ai_recog_coin_redbag_rotation.json")
                lavFlyin?.setAnimation("ai_recog_coin_redbag_fly_dance.json")
            }
        }
        lavFlyin?.addAnimatorListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The tap target appears only after the fly-in finishes; the fly-in view is then
            // stopped and taken out of layout.
            override fun onAnimationEnd(animation: Animator) {
                llCashCoin?.visibility = View.VISIBLE
                lavFlyin?.cancelAnimation()
                lavFlyin?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })

        lavFlyin?.playAnimation()

        llCashCoin?.setOnClickListener {
            onOpenClick(it)
        }
        lavOpen?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onOpenEnd?.run { this() }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }

        })
    }

    @SensorsDataInstrumented
    fun onOpenClick(v: View) {
        // Hiding the container after starting the open animation stops a second tap from replaying
        // it.
        lavOpen?.visibility = View.VISIBLE
        lavOpen?.playAnimation()
        llCashCoin?.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
