/*
 * A card view that shows one related item from a MethodRelation (image, title, tag row and
 * description) and, when tapped, opens the item's buy link or a details screen. The constructor
 * inflates the layout and sets the tap listener. setData stores the item in currentData and fills
 * the child views, and onRelationClick reads that stored item later, so a tap before setData does
 * nothing. Tag views inside the FlowLayout are kept between setData calls and reused.
 */
package com.ralnevex.main.function.aicards.healthwiki.widget

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.TiaoyangDetailsActivity
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.insurance.customer.ArticleResultParser
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil

class TiaoyangRelationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView(context)
    }

    /**
     * These getters call findViewById on every access, so they only resolve after the layout has
     * been inflated in the init block.
     */
    private val mGoodsImg: ImageView
        get() = findViewById(R.id.goods_img)
    private val mGoodsTitle: TextView
        get() = findViewById(R.id.goods_title)
    private val mGoodsTags: FlowLayout
        get() = findViewById(R.id.goods_tags)
    private val mGoodsDesc: TextView
        get() = findViewById(R.id.goods_desc)
    /**
     * Stays null until setData runs; onRelationClick returns early while it is null.
     */
    private var currentData: ArticleResultParser.MethodRelation? = null
    private val cornerRadius = MainApplication.application.resources.getDimensionPixelSize(com.ralnevex.lib_dimens.R.dimen.x4)
    private fun initView(context: Context) {
        inflate(context, R.layout.view_huofar_relation, this)
        setOnClickListener {
            onRelationClick()
        }
    }

    fun setData(data: ArticleResultParser.MethodRelation) {
        currentData = data
        if (data.tags.isNullOrEmpty()) {
            mGoodsTags?.visibility = View.GONE
        } else {
            mGoodsTags?.visibility = View.VISIBLE
        }
        val desc = data.content
        // The description is hidden when it is empty or just repeats the title, so the same text
        // never shows twice.
        if (TextUtils.isEmpty(desc) || TextUtils.equals(desc, data.title)) {
            mGoodsDesc?.visibility = View.GONE
        } else {
            mGoodsDesc?.visibility = View.VISIBLE
            mGoodsDesc?.text = desc
        }
        AvatarLoader.loadRoundedWithPlaceholder(
            data.icon,
            com.ralnevex.common.R.mipmap.br_icon_def_xt_680_248,
            com.ralnevex.common.R.mipmap.br_icon_def_xt_680_248,
            cornerRadius,
            mGoodsImg
        )
        mGoodsTitle?.text = data.title
        // Example: with 2 tags and 4 tag views left from earlier data, views 0 and 1 are reused
        // and views 2 and 3 are hidden below. With 3 tags and 1 view, view 0 is reused and two new
        // views are inflated.
        val fromChilds = data.tags?.size ?: 0
        val toChilds = mGoodsTags?.childCount ?: 0
        // Reuse existing tag views and inflate the missing ones
        var i = 0
        while (i < fromChilds) {
            // When no child exists at index i, View.inflate with a parent appends the new view to
            // mGoodsTags and returns the parent. getChildAt(i) then picks the new view because i
            // equals the old child count. The cast requires the tag layout's root to be a
            // TextView.
            val view = (mGoodsTags?.getChildAt(i) ?: View.inflate(
                context,
                R.layout.tab_maintenance_list_goods,
                mGoodsTags
            ).let { mGoodsTags?.getChildAt(i) }) as TextView
            view.visibility = View.VISIBLE
            view.text = data.tags?.get(i)?.tagName
            i++
        }
        // Hide tag views left over from earlier data
        if (fromChilds < toChilds) {
            var j = fromChilds
            while (j < toChilds) {
                mGoodsTags?.getChildAt(j)?.visibility = GONE
                j++
            }
        }
    }

    fun onRelationClick() {
        if (currentData == null) return
        // Both targets need the network, so the only offline feedback is a toast.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!TextUtils.isEmpty(currentData?.buyUrl)) {
                val uri = Uri.parse(currentData?.buyUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    // If no installed app handles the URI, the exception is caught and the tap has
                    // no effect.
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            } else if ((currentData?.count ?: 0L) > 0L) {
                currentData?.let {
                    val id = it.count
                    TiaoyangDetailsActivity.start(context, id)
                }
            }
        } else {
            ToastUtil.showNetworkError()
        }
    }
}
