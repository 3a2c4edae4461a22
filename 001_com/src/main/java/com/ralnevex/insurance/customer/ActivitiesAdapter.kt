/*
 * Binds a list of SideBarQueryEntity items into rows that each show an icon and a status badge,
 * and opens the item's URL in OperateActivity when a row is tapped. Callers fill it through
 * refreshData, which replaces or extends the shared mData list before rebinding, and may add a
 * fixed text footer with addMoreFooter. A tap must pass a repeat-click guard, an app-active check,
 * a non-empty URL check and, for items whose archiveType is not 0, an activation check, before a
 * tracking event is sent and the page starts.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.common.R.color
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R.id
import com.ralnevex.main.R.layout
import com.ralnevex.main.R.mipmap
import com.tencent.bugly.crashreport.CrashReport

class ActivitiesAdapter(private val context: Context, data: List<SideBarQueryEntity>) :
    BaseListAdapter2<SideBarQueryEntity, BaseViewHolder2>(layout.item_hou_activities, data) {
    fun addMoreFooter() {
        val footerView = TextView(context)
        footerView.setTextColor(context.resolveColor(color.br_color_999999))
        // getDimensionPixelOffset already returns pixels, so the size is set in COMPLEX_UNIT_PX to
        // keep it from being scaled again as sp.
        footerView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(
                dimen.x28
            ).toFloat()
        )
        footerView.gravity = Gravity.CENTER
        footerView.text = "更多活动 敬请期待"

        val topDistance = context.resources.getDimensionPixelOffset(dimen.x20)
        val bottomDistance = context.resources.getDimensionPixelOffset(dimen.x50)
        footerView.setPadding(
            footerView.paddingLeft, topDistance,
            footerView.paddingRight, bottomDistance
        )
        addFooterView(footerView)
        // Must run after addFooterView: a newly created TextView has no layout params until it is
        // placed in a parent, and the cast expects that parent to give it LinearLayout params.
        val params: LinearLayout.LayoutParams =
            footerView.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT // 撑满宽度
        footerView.layoutParams = params
    }

    /**
     * With refresh true the list is replaced, otherwise the new items are appended; for example
     * two loaded items plus a page of three with refresh false gives five rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(data: List<SideBarQueryEntity>, refresh: Boolean) {
        if (refresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder2, data: SideBarQueryEntity) {

    }

    override fun convert(helper: BaseViewHolder2, data: SideBarQueryEntity, position: Int) {
        val imageView: ImageView = helper.getView(id.image)
        // Inside apply the receiver is the status ImageView, so the bare setImageResource calls
        // set the badge while the load call targets the icon view; statuses 1, 2 and 3 pick the
        // pre, in and end images.
        helper.getView<ImageView>(id.status).apply {
            imageView.loadImage(data.icon, com.wanglu.photoviewerlibrary.R.color.transparentColor)
            data.let {
                when (it.status) {
                    1 -> setImageResource(mipmap.ic_hou_activities_status_pre)
                    2 -> setImageResource(mipmap.ic_hou_activities_status_in)
                    3 -> setImageResource(mipmap.ic_hou_activities_status_end)
                    else -> setImageResource(com.wanglu.photoviewerlibrary.R.color.transparentColor)
                }
            }
        }

        helper.itemView.setOnClickListener {
            if (ClickGuard.allowClick()) {
                if (BrBaseModuleApplication.sApplication.isAppActive()) {
                    val url = data.url
                    if (!url.isNullOrEmpty()) {
                        var urlBuilder = url.appendQuery("ot=0")
                        urlBuilder = urlBuilder.appendQuery("enter_source=1")
                        // An item with archiveType 0 skips the activation check; any other value
                        // needs checkActivation to return true, or the tap does nothing.
                        if (data.archiveType == 0 || ActivationChecker.checkActivation()) {
                            // 埋点
                            EventTracker.trackEventMap(100420, mapOf("id" to data.id))
                            try {
                                context.startActivity(
                                    OperateActivity.createIntent(
                                        context,
                                        urlBuilder
                                    )
                                )
                            } catch (e: AndroidRuntimeException) {
                                // Fall back to starting the page in a new task
                                val intent = OperateActivity.createIntent(
                                    context,
                                    urlBuilder
                                )
                                // Starting an activity from a context that is not an Activity
                                // without this flag throws AndroidRuntimeException, so the retry
                                // adds it and the first failure is still reported to Bugly.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(intent)
                                CrashReport.postCatchedException(e)
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast()
                }
            }
        }
    }
}
