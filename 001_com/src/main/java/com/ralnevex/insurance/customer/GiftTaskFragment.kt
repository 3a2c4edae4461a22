/*
 * Shows one page of a paged gift-award popup: a page number out of a total, a title with a
 * highlighted award count where its "$" placeholder was, a description, an optional detail button
 * and an auto-turning banner of award items. newInstance sets index, total and data on a new
 * instance. initViews wires the button, and onViewReady fills the views and builds the banner with
 * one GiftItemHolder per award. isFirstLoad is restored in onCreate from saved state and lets the
 * first page speak its text-to-speech announcement only on a fresh creation; onPause stops any
 * speech.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import kotterknife.bindView

class GiftTaskFragment : BaseFragment<DialogViewModel>() {

    private val mLlIndex by bindView<LinearLayout>(R.id.ll_index)
    private val mTvIndex by bindView<TextView>(R.id.tv_index)
    private val mTvTotal by bindView<TextView>(R.id.tv_total)
    private val mTvTitle by bindView<TextView>(R.id.tv_title)
    private val mTvDetail by bindView<TextView>(R.id.tv_detail)
    private val mTvDes by bindView<TextView>(R.id.tv_des)
    private val mCbBanner by bindView<ConvenientBanner<Any>>(R.id.cb_banner)

    private var mIndex by argumentOrNothing<Int>()
    private var mTotal by argumentOrNothing<Int>()
    private var mData by argumentOrNothing<UserAwardDataResultEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null bundle means a fresh creation, so the value is true; any saved bundle carries
        // false from onSaveInstanceState, so a recreated fragment skips the announcement. It is
        // set before super.onCreate so the value is in place before the base class's creation work
        // runs.
        isFirstLoad = savedInstanceState?.getBoolean(IS_FIRST_LOAD) ?: true
        super.onCreate(savedInstanceState)
    }
    override fun onPause() {
        super.onPause()
        // Stops an announcement started by onViewReady once the page leaves the foreground.
        TtsUtil.stop()
    }

    var isFirstLoad = true

    override fun onSaveInstanceState(outState: Bundle) {
        // Always writes false, so any restored instance counts as not being the first load.
        outState.putBoolean(IS_FIRST_LOAD, false)
        super.onSaveInstanceState(outState)
    }

    /**
     * A banner page for one UserAwardData: initView looks up the image and name views in the item
     * layout, and updateUI fills them.
     */
    inner class GiftItemHolder(view: View) : Holder<UserAwardData>(view) {
        var imageView: ImageView? = null
        var giftNameView: TextView? = null

        override fun initView(itemView: View?) {
            imageView = itemView?.findViewById(R.id.iv_img)
            giftNameView = itemView?.findViewById(R.id.tv_gift_name)
        }

        override fun updateUI(data: UserAwardData?) {
            giftNameView?.text = data?.awardName
            // The image loads only when the award has an image value and the image view was found;
            // otherwise the image view is left untouched.
            data?.awardImg?.let { (imageView ?: return).loadImage(it, com.ralnevex.common.R.mipmap.br_icon_def_xt_249_249) }
        }
    }

    companion object {
        private const val IS_FIRST_LOAD = "is_first_load"

        fun newInstance(index: Int, total: Int, data: UserAwardDataResultEntity): GiftTaskFragment {
            return GiftTaskFragment().also {
                it.mIndex = index
                it.mTotal = total
                it.mData = data
            }
        }

    }

    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_task_zhanye_gift_v2
    }

    override fun initViews() {
        super.initViews()
        mTvDetail?.setOnClickListener {
            // The click guard is checked first, and a click is ignored when there is no button
            // URL.
            if (ClickGuard.allowClick() && !mData?.buttonUrl.isNullOrEmpty()) {
                // If the app is not active, the user sees an unavailable tip instead of being
                // routed.
                if (BrBaseModuleApplication.instance.isAppActive()) {
                    context?.let { context -> mData?.buttonUrl?.let {
                        UrlRouter.openUrlIfLoggedIn(context, it)
                    }
                    }
                } else {
                    ToastUtils.showUnavailableTip()
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        mTvIndex?.text = mIndex.toString()
        mTvTotal?.text = getString(R.string.br_m_insurance_task_v2_total_page, mTotal)
        mTvDes?.text = mData?.desc
        // The button text is replaced only when the data has a non-empty name; otherwise the
        // layout's own text stays.
        if (!mData?.buttonName.isNullOrEmpty() ) {
            mTvDetail?.text = mData?.buttonName
        }


        // size is the number of awards, or 0 when the data or its list is null; the title count
        // and the announcement both use it.
        val size = mData?.userAwardDataList?.let { list ->
            val (indicator, canLoop) =
                    if (list.size == 1) {
                        // A single award gets an array of two zeros instead of indicator drawables
                        // and no looping; two or more get focused and unfocused drawables and
                        // looping.
                        listOf(0, 0).toIntArray() to false
                    } else {
                        listOf(
                                com.ralnevex.common.R.drawable.br_ic_page_indicator_focused,
                                R.drawable.br_m_insurance_shape_circle_008cff_12round
                        ).toIntArray() to true
                    }

            mCbBanner?.setPages(object : CBViewHolderCreator {
                override fun getLayoutId(): Int {
                    return R.layout.br_m_insurance_item_zhanye_gift_v2
                }

                override fun createHolder(itemView: View): GiftItemHolder {
                    return GiftItemHolder(itemView)
                }

            }, ArrayList<Any>(list))
                    ?.setCanLoop(canLoop)
                    ?.setPageIndicator(indicator)
                    ?.startTurning(4000)

            list.size
        } ?: 0


        mData?.title?.let { title ->
            val index = title.indexOf("$", startIndex = 0, ignoreCase = false)
            val count = getString(R.string.br_m_insurance_zhanye_gift_pop_total_count, size)
            val spannable = SpannableString(title.replace("$", count))
            context?.let {
                // the count is highlighted where the "$" placeholder was
                if (index >= 0) {
                    spannable.setSpan(
                            ForegroundColorSpan(
                                    ContextCompat.getColor(it, com.ralnevex.common.R.color.br_color_e01e01)
                            ),
                            index,
                            count.length + index,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // The title is set only when the fragment has a context.
                mTvTitle?.text = spannable
            }
        }

        // Speaks only on page 1 of a fresh creation; a null context returns from onViewReady
        // before speaking.
        if (mIndex == 1 && isFirstLoad)
            TtsUtil.speakAlways(context ?: return
            ,getString(R.string.br_m_insurance_zhanye_gift_pop_tts, size))
    }

}
