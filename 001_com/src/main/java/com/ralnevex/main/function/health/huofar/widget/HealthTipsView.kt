/*
 * Shows health tips as a horizontal, page-snapping list of cards inside a vertical LinearLayout.
 * The init block inflates the layout and configures the RecyclerView's layout manager, snap helper
 * and spacing before any data arrives. setData then installs a new adapter that binds each item's
 * image, title and like count. Tapping a card opens that item's detail screen when the app reports
 * itself active, and shows a tip otherwise.
 */
package com.ralnevex.main.function.health.huofar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.customer.BaseHeaderFooterAdapter
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.ralnevex.insurance.customer.PageResult
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.main.R
import com.ralnevex.main.function.health.healthnews.activity.HealthMsgItemActivity

class HealthTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Null only if the inflated layout has no rv_health_tips view; every later use is null-safe,
     * so setData would then do nothing.
     */
    var mRvDoctorCourse: RecyclerView? = null


    /**
     * Delegating to this(context) runs the init block first, so the RecyclerView is set up before
     * setData builds the adapter.
     */
    constructor(context: Context, data: List<PageResult.Data>) : this(context) {
        setData(data)
    }

    init {
        // Lets child views draw past this layout's bounds instead of being cut off at its edges.
        clipChildren = false
        orientation = VERTICAL
        val left = context.resources.getDimensionPixelOffset(DimensR.dimen.x50)
        // Applies the same horizontal padding on both sides and keeps the existing top and bottom
        // padding.
        setPadding(left, paddingTop, left, paddingBottom)
        LayoutInflater.from(context).inflate(R.layout.view_health_tips, this, true)
        mRvDoctorCourse = findViewById(R.id.rv_health_tips)
        mRvDoctorCourse?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Makes a fling settle with one card snapped into place, giving a pager-like feel.
        PagerSnapHelper().attachToRecyclerView(mRvDoctorCourse)
        mRvDoctorCourse?.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                0,
                context.resources.getDimension(DimensR.dimen.x20).toInt()
            )
        )
    }

    /**
     * Each call replaces the whole adapter rather than updating the old one. The adapter also
     * keeps the passed list, which convert reads to decide card width.
     */
    fun setData(data: List<PageResult.Data>) {
        mRvDoctorCourse?.adapter =
            object : BaseHeaderFooterAdapter<PageResult.Data>(
                R.layout.item_health_recommend_healthtips,
                data
            ) {
                override fun convert(holder: BaseViewHolder2, item: PageResult.Data) {
                    val imgView = holder.getView<ImageView>(R.id.iv_img)
                    val tvTitle = holder.getView<TextView>(R.id.tv_title)
                    val tvLike = holder.getView<TextView>(R.id.tv_like_num)
                    ImageLoaderUtils.loadArgbWithError(
                        item.image,
                        CommonR.mipmap.br_icon_def_xt_240_160_radius_4,
                        CommonR.mipmap.br_icon_def_xt_240_160_radius_4,
                        imgView
                    )
                    tvTitle.text = item.title
                    tvLike.text = context.resources.getString(
                        R.string.collect_support_num,
                        item.likeNum?.toInt()
                    )
                    // With several tips each card gets a fixed width
                    if (data.size > 1) {
                        holder.convertView.apply {
                            // With a single tip this branch is skipped, so the card keeps the
                            // width set in its item layout.
                            val lp = layoutParams as ViewGroup.LayoutParams
                            lp.width =
                                this@HealthTipsView.context.resources.getDimension(DimensR.dimen.x530).toInt()
                            layoutParams = lp
                        }
                    }

                    holder.convertView.setOnClickListener {
                        // The active check runs on every tap, not when the card is bound, so a
                        // state change after binding still takes effect.
                        if (BrBaseModuleApplication.initModule().isAppActive()) {
                            context.startActivity(
                                HealthMsgItemActivity.newIntent(
                                    context,
                                    item
                                )
                            )
                        } else {
                            ToastUtils.showInactiveTip()
                        }
                    }
                }
            }
    }
}
