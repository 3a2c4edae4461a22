/*
 * Binds collected health items into list rows: a title, a rounded image with a placeholder, a
 * formatted support count, a divider chosen by position and, in edit mode, a check mark. All
 * binding happens in onBindItem, and convert is left empty. Tapping a row passes its position to
 * onItemClickListener when one is set, and then reports the click to Sensors Data tracking.
 * isEditMode and each item's isChecked are read only at bind time, so the caller must refresh the
 * list after changing them.
 */
package com.ralnevex.insurance.customer

import com.lantemex.AvatarLoader as ImageLoaderUtils
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.main.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HealthCollectAdapter(context: Context, list: List<ResponseType1.Item>) :
    BaseHeaderFooterAdapter<ResponseType1.Item?>(
        R.layout.item_healthcollect,
        list
    ) {
    var onItemClickListener: OnItemClickListener? = null
    private val imageRadius: Int
    var isEditMode: Boolean = false
    /**
     * This keeps the same list that is given to the base class and is used only to find the last
     * row.
     */
    val items: List<ResponseType1.Item>
    private val mContext: Context

    init {
        this.mContext = context
        this.items = list
        this.imageRadius =
            context.getResources().getDimensionPixelOffset(R.dimen.collect_image_radius)
    }

    override fun convert(viewHolder: BaseViewHolder2?, item: ResponseType1.Item?) {
    }

    override fun onBindItem(holder: BaseViewHolder2?, item: ResponseType1.Item?, p: Int) {
        val rl_item_healthcollect_check = holder?.getView<RelativeLayout>(R.id.rl_item_healthcollect)
        // The last row shows the long divider instead of the short one; with 5 items, for example,
        // position 4 gets the long divider.
        if (p == items.size - 1) {
            holder?.getView<View>(R.id.view_item_healthcollect_divider)?.visibility = View.GONE
            holder?.getView<View>(R.id.view_item_healthcollect_dividerlong)?.visibility = View.VISIBLE
        } else {
            holder?.getView<View>(R.id.view_item_healthcollect_divider)?.visibility = View.VISIBLE
            holder?.getView<View>(R.id.view_item_healthcollect_dividerlong)?.visibility = View.GONE
        }

        val iv_item_healthcollect_check = holder?.getView<ImageView>(
            R.id.iv_item_healthcollect_check
        )
        if (isEditMode) {
            if (item?.isChecked == true) {
                iv_item_healthcollect_check?.setImageResource(R.mipmap.icon_videohistory_selected)
            } else {
                iv_item_healthcollect_check
                    ?.setImageResource(com.ralnevex.common.R.drawable.br_shape_ring_dedede)
            }
            iv_item_healthcollect_check?.visibility = View.VISIBLE
        } else {
            iv_item_healthcollect_check?.visibility = View.GONE
        }

        val tvItmeHealthcollectDesc = holder?.getView<TextView>(
            R.id.tv_itme_healthcollect_title
        )

        val ivItemHealthcollectImg = holder?.getView<ImageView>(
            R.id.iv_item_healthcollect_img
        )
        // When the title is empty, setText is skipped and the TextView keeps whatever text it
        // already held.
        if (!TextUtils.isEmpty(item?.title)) {
            tvItmeHealthcollectDesc?.setText(item?.title)
        }
        val error: Int = com.ralnevex.common.R.mipmap.br_icon_def_xt_200_140
        if (!TextUtils.isEmpty(item?.imageUrl)) {
            ImageLoaderUtils.loadRoundedWithPlaceholder(
                item?.imageUrl,
                error,
                error,
                imageRadius,
                ivItemHealthcollectImg
            )
        } else {
            // An empty URL still goes through the loader, with the same placeholder and error
            // drawables and the same corner radius.
            ImageLoaderUtils.loadRoundedWithPlaceholder(
                "http://",
                error,
                error,
                imageRadius,
                ivItemHealthcollectImg
            )
        }
        // The support number is inserted into the collect_support_num string resource; if the item
        // is null, null is passed as the format argument.
        val countStr = String.format(
            mContext.resources.getString(R.string.collect_support_num),
            item?.supportNum
        )
        holder?.getView<TextView>(R.id.tv_itme_healthcollect_support)?.setText(countStr)
        // A new listener is set on every bind and captures p from that bind. onItemClickListener
        // is read when the tap happens, so it can be assigned after binding.
        rl_item_healthcollect_check?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemClick(v, p)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }
}
