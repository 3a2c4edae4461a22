/*
 * Binds one OneBanner to a banner page: it loads the text-strip image on the IO dispatcher and the
 * background image, sets the title colour and shows activity titles in an AutoLayoutView. updateUI
 * counts the items whose status is not 3, then hides the switcher, shows one fixed title, or
 * starts rotation through showNextBanner. showNextBanner and startScroll form a loop. Each shown
 * title posts a 4-second main-looper callback that advances currentIndex and shows the next title,
 * and stopScroll cancels the pending callbacks.
 */
package com.ralnevex.insurance.function.main.adapter

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivityList
import com.ralnevex.insurance.customer.AvatarLoader
import com.ralnevex.insurance.customer.OneBanner
import com.ralnevex.insurance.customer.launchInScope
import com.ralnevex.insurance.function.main.widget.AutoScaleTextView
import com.ralnevex.widget.viewswitcher.AutoLayoutView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class NewBannerHolder(itemView: View) : Holder<OneBanner>(itemView) {

    companion object {}

    private var bannerLayout: FrameLayout? = null

    private var bgImage: ImageView? = null

    private var titleSwitcher: AutoLayoutView? = null

    /**
     * Held weakly. stopScroll clears it, so the next startScroll creates a new Handler.
     */
    private var handlerRef: WeakReference<Handler>? = null

    private var items: List<ActivityList>? = null

    private var tagView: TextView? = null

    private var titleView: AutoScaleTextView? = null

    /**
     * Never reset by updateUI. It only grows and is reduced modulo the list size when read.
     */
    private var currentIndex: Int = 0

    /**
     * Number of items whose status is not 3. These are the only items that get a title, and this
     * count decides whether rotation continues.
     */
    private var itemCount = 0

    override fun initView(itemView: View) {
        bannerLayout = itemView.findViewById(R.id.fl_banner)
        bgImage = bannerLayout?.findViewById(R.id.iv_activity_bg)
        titleSwitcher = bannerLayout?.findViewById(R.id.alv_activity_title)
        tagView = bannerLayout?.findViewById(R.id.tv_activity_tag)
        titleView = titleSwitcher?.findViewById(R.id.tv_activity_title)
    }

    fun stopScroll() {
        // A null token removes every pending advance posted to this handler.
        handlerRef?.get()?.removeCallbacksAndMessages(null)
        handlerRef = null
    }

    override fun updateUI(data: OneBanner) {
        items = data.activityList
        itemCount = 0
        // Items of type 3 are not shown in the title switcher
        items?.forEach {
            if (it.status != 3) {
                itemCount++
            }
        }
        titleSwitcher?.visibility = View.VISIBLE
        tagView?.visibility = View.GONE

        itemView.context.launchInScope {
            val bitmap = withContext(Dispatchers.IO) {
                // If the switcher is null, the result is null and no background is set. The
                // switcher's current width is passed as the square size.
                titleSwitcher?.width?.let {
                    AvatarLoader.loadSquareBitmap(
                        data.textImageUrl,
                        it
                    )
                }
            }
            titleSwitcher?.let {
                if (bitmap != null) {
                    it.background = BitmapDrawable(bitmap)
                }
            }
        }
        // The colour arrives as hex digits without '#', which is prefixed here.
        val titleColor = data.textColor ?: "df3d18"
        titleView?.setTextColor(Color.parseColor("#$titleColor"))

        AvatarLoader.loadRoundedWithError(
            data.bgImageUrl,
            R.mipmap.br_m_insurance_bg_banner_def,
            bgImage
        )
        // Example: statuses [3] give itemCount 0 and hide the switcher, while [3, 1] give
        // itemCount 1 with size 2 and go to showNextBanner.
        if (itemCount == 0) {
            titleSwitcher?.visibility = View.GONE
            return
        } else if ((items?.size ?: 0) > 1) {
            showNextBanner()
        } else if (items != null && items?.size == 1) {
            val info = data.activityList?.get(0)
            val text = when (info?.status) {
                1 -> info?.title?.let { it + InsuranceApplication.application.getString(R.string.br_m_insurance_activity_preheat) }
                2 -> info?.title?.let { it + InsuranceApplication.application.getString(R.string.br_m_insurance_activity_hot_start) }
                else -> info?.title
            }
            titleView?.setText(text)
        } else {
            titleSwitcher?.visibility = View.GONE
        }
    }

    fun showNextBanner() {
        if (items?.size == 0 == true) return
        // The index wraps around the list. For example, currentIndex 5 with 3 items selects item
        // 2.
        val item = items?.get(currentIndex % (items?.size ?: 1))
        val type = item?.status
        // With at most one showable item, status-3 entries are skipped by recursion until the
        // showable one is reached. updateUI has already returned when none exist.
        if (itemCount < 2 && type == 3) {
            currentIndex++
            showNextBanner()
            return
        }
        if (type != 3) {
            val text = when (type) {
                1 -> items?.get(currentIndex % (items?.size ?: 1))?.title?.let { it + InsuranceApplication.application.getString(R.string.br_m_insurance_activity_preheat) }
                2 -> items?.get(currentIndex % (items?.size ?: 1))?.title?.let { it + InsuranceApplication.application.getString(R.string.br_m_insurance_activity_hot_start) }
                else -> items?.get(currentIndex % (items?.size ?: 1))?.title
            }
            // The text goes into the switcher's hidden next view before showNext, so the swap
            // reveals the new title.
            val textView = titleSwitcher?.nextView?.findViewById<AutoScaleTextView>(R.id.tv_activity_title)
            textView?.text = text
            titleSwitcher?.showNext()
            // Only two or more showable items keep the loop going. A single one is shown once.
            if (itemCount > 1) {
                startScroll()
            }
            return
        }

        // With two or more showable items, a status-3 entry is also skipped by advancing and
        // retrying.
        currentIndex++
        showNextBanner()
    }

    fun startScroll() {
        if (handlerRef?.get() == null) {
            handlerRef = WeakReference(Handler(Looper.getMainLooper()))
        }
        // After 4000 ms the index advances and showNextBanner runs, which calls startScroll again
        // and schedules the next step.
        handlerRef?.get()?.postDelayed({
            currentIndex++
            showNextBanner()
        }, 4000)
    }
}
