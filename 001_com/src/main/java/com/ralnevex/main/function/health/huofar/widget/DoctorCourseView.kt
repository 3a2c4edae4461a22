/*
 * Shows doctor course cards in a horizontal RecyclerView that snaps to one card at a time. The
 * init block inflates the layout, sets up the list, the snap helper and the spacing, and setData
 * then installs an adapter for the given items. Each card shows the title, doctor, hospital and
 * image of one PageResult.Data. A tap opens the video player for that course when isAppActive
 * returns true, and otherwise shows a not-logged-in toast.
 */
package com.ralnevex.main.function.health.huofar.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.main.function.videoplayer.activity.DetailPlayerActivity
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.BaseListAdapter
import com.ralnevex.insurance.customer.PageResult
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ViewHolder
import com.ralnevex.insurance.customer.isAppActive
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DoctorCourseView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in init from the inflated layout and used by setData for each new adapter.
     */
    var mRvDoctorCourse: RecyclerView? = null

    init {
        // Turning off clipping lets children draw outside this layout's bounds.
        clipChildren = false
        orientation = VERTICAL
        val x50 = resources.getDimensionPixelOffset(dimen.x50)
        setPadding(x50, paddingTop, x50, paddingBottom)
        LayoutInflater.from(context).inflate(R.layout.view_doctor_course, this, true)
        mRvDoctorCourse = findViewById(R.id.rv_doctor_course)
        mRvDoctorCourse?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling settle on a single card instead of scrolling freely.
        snapHelper.attachToRecyclerView(mRvDoctorCourse)
        val mx10 = resources.getDimension(dimen.x20).toInt()
        mRvDoctorCourse?.addItemDecoration(SpaceItemDecoration(0, 0, 0, mx10))
    }


    /**
     * Builds the view and fills it in one step, for when the view is created in code.
     */
    constructor(context: Context, data: List<PageResult.Data>) : this(context) {
        setData(data)
    }

    fun setData(data: List<PageResult.Data>) {
        // Each call replaces the adapter, so earlier items are dropped rather than merged.
        mRvDoctorCourse?.adapter = object : BaseListAdapter<PageResult.Data>(
            R.layout.item_health_recommend_doctor,
            data
        ) {
            override fun convert(holder: ViewHolder, t: PageResult.Data) {
                val iv_img = holder.getView<ImageView>(R.id.iv_img)
                val tv_title = holder.getView<TextView>(R.id.tv_title)
                val tv_expert_name = holder.getView<TextView>(R.id.tv_expert_name)
                val tv_expert_hospital = holder.getView<TextView>(R.id.tv_expert_hospital)
                tv_title?.text = t.title
                tv_expert_name.text = t.doctorName
                tv_expert_hospital.text = t.hospital
                AvatarLoader.loadArgbWithError(t.litimg,
                    R.mipmap.default_expert_list,
                    R.mipmap.default_expert_list,
                    iv_img)
                //根据数量计算item的宽度
                if (data.size > 1) {
                    val itemView = holder.convertView
                    val layoutParams = itemView.layoutParams
                    itemView.layoutParams = layoutParams.apply {
                        width = resources.getDimension(dimen.x530).toInt()
                    }
                }
                holder.convertView.setOnClickListener { view: View? ->
                    if (isAppActive(BrBaseModuleApplication.initModule())) {
                        context.startActivity(
                            DetailPlayerActivity.createIntent(context,
                                t.videoUrl,
                                t.title,
                                t.litimg,
                                -1L,
                                t.listenNum,
                                t.doctorId.toLong(),
                                t.headerImgUrl,
                                t.doctorName,
                                "",
                                -1L))
                    } else {
                        ToastUtil.showNotLoginToast()
                    }
                    // The click is sent to the analytics helper on both branches, whether or not
                    // the player opens.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }
}
