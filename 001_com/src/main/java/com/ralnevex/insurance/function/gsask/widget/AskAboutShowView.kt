/*
 * Renders a WenwenShowData entry as title, subtitle and content text, a source line led by an
 * icon, and two image lists placed around the content. The constructor inflates the layout and
 * gives each RecyclerView its own adapter and linear layout manager. setData first hides and
 * empties both lists and clears the source line, then fills only the parts whose data is non-null.
 * Because of this reset, one view can be reused for several entries without earlier images or
 * sources staying on screen.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutShowListAdapter
import com.ralnevex.insurance.customer.AskAboutTopListAdapter as AskAboutShowTopAdapter
import com.ralnevex.insurance.customer.CenteredImageSpan
import com.ralnevex.insurance.customer.WenwenShowData
import skin.support.content.res.SkinCompatResources

class AskAboutShowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mRvAskAboutShowTop by lazy { findViewById<RecyclerView>(R.id.rv_ask_about_show_top) }
    private val mTvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val mRvAskAboutShowBottom by lazy { findViewById<RecyclerView>(R.id.rv_ask_about_show_bottom) }
    private val mTvTipFrom by lazy { findViewById<TextView>(R.id.tv_tip_from) }
    private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val mTvSubTitle by lazy { findViewById<TextView>(R.id.tv_sub_title) }

    private lateinit var topAdapter: AskAboutShowTopAdapter

    private lateinit var bottomAdapter: AskAboutShowListAdapter

    init {
        // Left and right padding are equal; top and bottom padding from the attributes are kept.
        setPadding(
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x30),
            paddingTop,
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x30),
            paddingBottom
        )

        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_ask_about_show, this)

        topAdapter = AskAboutShowTopAdapter()
        bottomAdapter = AskAboutShowListAdapter()

        mRvAskAboutShowTop.adapter = topAdapter
        mRvAskAboutShowTop.layoutManager = LinearLayoutManager(context)

        mRvAskAboutShowBottom.adapter = bottomAdapter
        mRvAskAboutShowBottom.layoutManager = LinearLayoutManager(context)

        // Nested scrolling is off for both lists, so they do not take part in nested scrolling
        // with an enclosing scrolling parent.
        mRvAskAboutShowTop.isNestedScrollingEnabled = false
        mRvAskAboutShowBottom.isNestedScrollingEnabled = false
    }

    var tags: MutableList<String> = mutableListOf()

    fun setData(wenwenShowDataEntity: WenwenShowData) {

        mTvTitle.text = wenwenShowDataEntity.title
        mTvSubTitle.text = wenwenShowDataEntity.subTitle
        mTvContent.text = wenwenShowDataEntity.content

        mRvAskAboutShowBottom.visibility = View.GONE
        mRvAskAboutShowTop.visibility = View.GONE
        topAdapter.clearData()
        bottomAdapter.clearData()

        // This is cleared before the null check, so an entry without a source shows no text left
        // from an earlier call.
        mTvTipFrom.text = null
        wenwenShowDataEntity.source?.let {
            val drawable = SkinCompatResources.getDrawable(
                InsuranceApplication.application,
                R.mipmap.br_m_insurance_icon_ask_about_book
            )
            // The bounds are set to the icon's own size so that the image span has a size to
            // measure and draw.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val ssb = SpannableString("-  知识来源: ")
            val span = SpannableStringBuilder(ssb)
            span.append(it)
            // The image span covers index 0, the leading dash, so the icon is drawn in place of
            // that character.
            span.setSpan(
                CenteredImageSpan(drawable),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            ) //设置span文本
            val color: Int = Color.parseColor("#04be81")
            // The range 0 to 7 covers the dash, the two spaces and the four characters before the
            // colon. The colon, the trailing space and the appended source keep the default text
            // color.
            span.setSpan(
                ForegroundColorSpan(color), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mTvTipFrom.text = span
        }

        // A non-null list makes the upper RecyclerView visible, even when the list is empty. tags
        // is then replaced by a copy of the list, and that copy is handed to the adapter.
        wenwenShowDataEntity.prevImgs?.let {
            mRvAskAboutShowTop.visibility = View.VISIBLE

            tags.clear()
            tags = it.toMutableList()
            topAdapter.addData(tags)
        }

        // These are the same steps for the lower list, so when both lists are present, tags ends
        // up holding the copy of postImgs.
        wenwenShowDataEntity.postImgs?.let {
            mRvAskAboutShowBottom.visibility = View.VISIBLE

            tags.clear()
            tags = it.toMutableList()
            bottomAdapter.addData(tags)
        }

    }
}
