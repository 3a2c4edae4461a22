/*
 * Shows a scrolling text banner with an optional image icon, filled from GoodsMarqueeManager data
 * and reloaded whenever the marquee's callback fires. bindData sets the visibility of the icon and
 * the text container and stores jumpUrl. Taps on either region go through openOperate, which logs
 * an event code and opens OperateActivity at jumpUrl. The icon appears only when showIcon is true
 * and jumpUrl is non-empty.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.R
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.GoodsMarqueeManager
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.loadBlur
import com.ralnevex.widget.textview.MarqueeTextView
import kotterknife.bindView

class GoodsMarqueeView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val mMarquee by bindView<MarqueeTextView>(R.id.marquee)
    private val mIcon by bindView<ImageView>(R.id.icon)
    private val mMarqueeContainer by bindView<FrameLayout>(R.id.marqueeContainer)
    // Set by bindData. When it is null, taps still log their event code but open nothing.
    var jumpUrl: String? = null
    var showIcon: Boolean = false
        set(value) {
            field = value
            mIcon.visibility = if (isIconVisible) View.VISIBLE else View.GONE
            with(mMarquee) {
                val lp = layoutParams as FrameLayout.LayoutParams
                // The margin follows value alone. With showIcon true but an empty jumpUrl, the
                // text keeps the wide x116 offset even though the icon is gone.
                val leftMargin = if (value) DimensR.dimen.x116 else DimensR.dimen.x10
                lp.leftMargin = this@GoodsMarqueeView.context.resources.getDimensionPixelSize(leftMargin)
                layoutParams = lp
                setWithInitMargin(value)
            }
        }
    val isIconVisible: Boolean
        get() = showIcon && !TextUtils.isEmpty(jumpUrl)

    init {
        removeAllViews()
        inflate2(R.layout.view_goods_marquee, true)
        // Each time the marquee reports back, its text value is passed as bindData's userId, which
        // reloads the data for it.
        mMarquee.callback = { text -> bindData(text) }
        bindData()
        mMarqueeContainer.setOnClickListener {
            openOperate(context, 100118)
        }
        mIcon.setOnClickListener { openOperate(context, 100117) }
    }

    fun openOperate(context: Context, eventCode: Int) {
        // An inactive app shows an error toast and skips both the event log and the navigation.
        if (!context.isAppActive()) {
            ToastUtil.showError()
            return
        }
        EventTracker.trackCode(eventCode)
        jumpUrl?.let { context.startActivity(OperateActivity.nav(context, it)) }
    }

    fun bindData(userId: String? = null) {
        val data = GoodsMarqueeManager.getMarqueeData(userId)
        if (data != null) {
            mIcon.loadBlur(data.img.orEmpty(), R.mipmap.ic_marquee, R.mipmap.ic_marquee)
            // jumpUrl must be stored before the next line, because isIconVisible reads it.
            jumpUrl = data.url
            mIcon.visibility = if (isIconVisible) View.VISIBLE else View.GONE
            mMarqueeContainer.visibility = if (TextUtils.isEmpty(data.content)) GONE else VISIBLE
            mMarquee.setMarqueeText(data.content)
        } else {
            mIcon.visibility = View.GONE
            mMarqueeContainer.visibility = View.GONE
        }
    }
}
