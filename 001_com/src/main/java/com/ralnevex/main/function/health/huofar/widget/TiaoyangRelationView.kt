/*
 * Shows a conditioning method card with an image, a title, an optional description and a row of
 * tags. bind stores the item and fills the views. A click on the card calls navigate, which opens
 * the item's buy link externally or opens the details screen. Tag views are reused across binds:
 * missing ones are inflated and extra ones are hidden, so the same card can be rebound to
 * different items.
 */
package com.ralnevex.main.function.health.huofar.widget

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
import com.ralnevex.common.R.mipmap
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.function.health.huofar.activity.TiaoyangDetailsActivity
import com.ralnevex.widget.flowlayout.FlowLayout
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.RelationEntity as MethodItem
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.ToastUtils
import kotterknife.bindOptionalView

/**
 * 调理方法
 */


class TiaoyangRelationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Written by bind and read by navigate. While it is null, clicks do nothing.
     */
    var item: MethodItem? = null
    val mGoodsImg by bindOptionalView<ImageView>(R.id.goods_img)
    val mGoodsTitle by bindOptionalView<TextView>(R.id.goods_title)
    val mGoodsTags by bindOptionalView<FlowLayout>(R.id.goods_tags)
    val mGoodsDesc by bindOptionalView<TextView>(R.id.goods_desc)

    /**
     * Pixel value passed to the image loader with every icon load.
     */
    val imageSize = MainApplication.application.resources.getDimensionPixelSize(dimen.x4)

    init {
        inflateLayout(context)
    }

    fun navigate() {
        val item = item?:return
        val context = context
        // Without a network, neither route is tried and only the no-network toast appears.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            // A non-empty buy URL takes precedence. The details screen opens only when there is no
            // URL and methodId is positive, so an item with neither opens nothing.
            if (!TextUtils.isEmpty(item!!.buyUrl)) {
                val uri = Uri.parse(item.buyUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If no installed app can handle the URI, the exception is swallowed and the click
                // does nothing visible.
                try {
                    context.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                }
            } else if (item!!.methodId > 0) {
                TiaoyangDetailsActivity.start(context, item!!.methodId)
            }
        } else {
            ToastUtils.showNoNetworkToast()
        }
    }

    fun bind(data: MethodItem, shouldShowLogo: Boolean) {
        item = data
        val hasTags = !data.taglist.isNullOrEmpty()
        if (hasTags) {
            mGoodsTags?.visibility = View.VISIBLE
        } else {
            mGoodsTags?.visibility = View.GONE
        }
        val desc = data.content
        // The description is hidden when it is empty or repeats the title word for word, so the
        // title is not shown twice.
        if (!TextUtils.isEmpty(desc) && !TextUtils.equals(desc, data.title)) {
            mGoodsDesc?.visibility = View.VISIBLE
            mGoodsDesc?.text = desc
        } else {
            mGoodsDesc?.visibility = View.GONE
        }

        // Both branches make the same call, so shouldShowLogo does not change what is loaded.
        if (shouldShowLogo) {
            AvatarLoader.loadRoundedWithPlaceholder(
                data.icon,
                mipmap.br_icon_def_xt_680_248,
                mipmap.br_icon_def_xt_680_248,
                imageSize,
                mGoodsImg
            )
        } else {
            AvatarLoader.loadRoundedWithPlaceholder(
                data.icon,
                mipmap.br_icon_def_xt_680_248,
                mipmap.br_icon_def_xt_680_248,
                imageSize,
                mGoodsImg
            )
        }

        mGoodsTitle?.text = data.title
        val tags = data.taglist
        val size = tags.size
        // Each tag reuses the child at the same index. When none exists, inflating with mGoodsTags
        // as root appends a new child, which is then read back at index i. The layout's root must
        // be a TextView for the cast below.
        for (i in 0 until size) {
            val b = mGoodsTags?.getChildAt(i) ?: run {
                View.inflate(
                    context,
                    R.layout.tab_maintenance_list_goods,
                    mGoodsTags
                )
                mGoodsTags?.getChildAt(i)
            }
            val tb = b as TextView
            tb.visibility = View.VISIBLE
            tb.text = tags[i]?.tagName
        }
        // Surplus children are hidden rather than removed, so a later bind can reuse them. For
        // example, with 5 children and 3 tags, children 3 and 4 become GONE.
        val count = mGoodsTags?.childCount?:0
        if (size < count) {
            for (i in size until count) {
                mGoodsTags?.getChildAt(i)?.visibility = View.GONE
            }
        }
    }

    fun inflateLayout(context: Context) {
        // Passing this as root attaches the layout directly to the card, before the bound views
        // are first read.
        View.inflate(context, R.layout.view_huofar_relation, this)
        // The whole card is the click target.
        setOnClickListener {
            navigate()
        }
    }

}
