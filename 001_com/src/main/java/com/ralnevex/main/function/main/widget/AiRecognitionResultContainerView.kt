/*
 * Shows one lottery result panel above a close button, picking the panel by the `type` of the
 * `ScanLotteryEntity`. The close button is added first, in `init`, and starts invisible. On the
 * first attach to a window, the panel is inserted at index 0, which pushes the close button below
 * it. Types that have an unopened stage later swap that panel for an opened one and only then
 * reveal the close button. `mLotteryEntity` must be assigned before the view is attached.
 */
package com.ralnevex.main.function.main.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralnevex.common.R.mipmap
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.insurance.customer.ScanLotteryEntity

/**
 * Vertical container; `onCloseListener` fires from the close button, from unknown types, and from
 * inside the type-6 view.
 */
@SuppressLint("ViewConstructor")
class AiRecognitionResultContainerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        val onCloseListener: (() -> Unit)? = null
) : LinearLayout(context, attrs, defStyleAttr) {

    // 从外面将实体和关闭监听传进来
    lateinit var mLotteryEntity: ScanLotteryEntity
    lateinit var mCloseBtn: ImageView
    /**
     * Guards against adding a second panel when the view is detached and attached again, since the
     * existing children stay in place.
     */
    private var mResultAdded = false

    init {
        orientation = VERTICAL
        setupCloseButton(context, onCloseListener)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mResultAdded) return
        mResultAdded = true
        // Reading `mLotteryEntity` here throws if it was never assigned.
        when (mLotteryEntity.type) {
            // Types 1 and -1 use the same view, which chooses its own title icon from the type.
            1 -> {
                mCloseBtn.visibility = View.VISIBLE
                addView(AiRecognitionThankAttendNoChanceView(context, entity = mLotteryEntity),
                        0, AiRecognitionThankAttendNoChanceView.createLayoutParams())
            }
            -1 -> {
                mCloseBtn.visibility = View.VISIBLE
                addView(AiRecognitionThankAttendNoChanceView(context, entity = mLotteryEntity),
                        0, AiRecognitionThankAttendNoChanceView.createLayoutParams())
            }
            // Two-stage flow: the unopened view fills index 0. When its opening ends, index 0 is
            // replaced with the opened view, and the close button is shown.
            2 -> addView(AiRecognitionCashCoinUnopenedView(context, onOpenEnd = {

                removeViewAt(0) // 移除第0个view
                addView(AiRecognitionGiftCoinOpenedView(context, lotteryEntity = mLotteryEntity),
                        0, AiRecognitionGiftCoinOpenedView.createLayoutParams())
                mCloseBtn.visibility = View.VISIBLE

            }, scanLotteryEntity = mLotteryEntity), 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // Same two-stage flow as type 2, but it ends on the cash opened view.
            5 -> addView(AiRecognitionCashCoinUnopenedView(context, onOpenEnd = {

                removeViewAt(0) // 移除第0个view
                addView(AiRecognitionCashOpenedView(context, entity = mLotteryEntity),
                        0, AiRecognitionCashOpenedView.createLayoutParams())
                mCloseBtn.visibility = View.VISIBLE

            }, scanLotteryEntity = mLotteryEntity), 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // The unopened gift view gets no entity; only the opened view that replaces it reads
            // `mLotteryEntity`.
            4 -> addView(AiRecognitionGiftUnopenedView(context, onOpened = {

                removeViewAt(0) // 移除第0个view
                addView(AiRecognitionGiftCoinOpenedView(context, lotteryEntity = mLotteryEntity),
                        0, AiRecognitionGiftCoinOpenedView.createLayoutParams())
                mCloseBtn.visibility = View.VISIBLE

            }), 0, AiRecognitionGiftUnopenedView.createLayoutParams())

            // The close button stays invisible here; this view is handed `onCloseListener` so it
            // can close by itself.
            6 -> {
                addView(AiRecognitionFuView(context, data = mLotteryEntity, onCloseListener = onCloseListener),
                        0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }

            8 -> {
                mCloseBtn.visibility = View.VISIBLE
                // Uses `suitPanel` rather than `panel`, and is centred vertically at wrap-content
                // height.
                addView(AiRecognitionCurrencyView(context, panel = mLotteryEntity.suitPanel),
                        0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                })
            }

            else -> {
                // Any other type adds no panel and asks the caller to close right away.
                onCloseListener?.invoke()
            }
        }
    }

    /**
     * Runs from `init`, so `mCloseBtn` exists before `onAttachedToWindow` reads it.
     */
    fun setupCloseButton(context: Context, onCloseListener: (() -> Unit)?) {
        mCloseBtn = ImageView(context)
        val size = context.resources.getDimension(dimen.x59).toInt()
        val closeBtnLp = LayoutParams(size, size)
        closeBtnLp.topMargin = context.resources.getDimension(dimen.x12).toInt()
        closeBtnLp.gravity = Gravity.CENTER_HORIZONTAL
        mCloseBtn.setImageResource(mipmap.br_ic_close_ring)
        addView(mCloseBtn,  closeBtnLp)

        mCloseBtn.setOnClickListener {
            onCloseListener?.invoke()
        }
        // `INVISIBLE` still takes up layout space, so the button's slot below the panel is
        // reserved before it appears.
        mCloseBtn.visibility = View.INVISIBLE
    }
}
