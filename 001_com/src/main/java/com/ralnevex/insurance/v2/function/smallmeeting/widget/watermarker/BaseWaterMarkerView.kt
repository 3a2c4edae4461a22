/*
 * Base watermark panel that inflates the given layout into itself and fills the bound title, date,
 * location and description views from a WaterMarkerEntity's items, chosen by item type. While
 * attached to a window it is registered on the event bus, so a DateEvent redraws the date through
 * setDateAndTime. If no location text is stored yet, attaching also requests a location. Detaching
 * unregisters it and removes the location callback. Subclasses override the open setters, and here
 * setDateAndTime and onPercentChanged do nothing. Location results update the shown text and are
 * written back into each type-2 item.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.widget.watermarker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.ralnevex.insurance.R
import com.customer.DateEvent
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.ModifyOptions
import com.ralnevex.insurance.customer.NetworkUtils
import com.brivono.SearchConfig
import com.ralnevex.insurance.customer.WaterMarkerEntity
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseWaterMarkerView : FrameLayout {
    val mTvTitle: TextView? by bindView(R.id.tv_title)
    val mVTopLine: View? by bindView(R.id.v_top_line)
    val mTvDate: TextView? by bindView(R.id.tv_date)
    val mTvLocation: TextView? by bindView(R.id.tv_location)
    val mTvTime: TextView? by bindView(R.id.tv_time)
    val mTvDesc: TextView? by bindView(R.id.tv_desc)
    val mLlTitle: LinearLayoutCompat? by bindView(R.id.ll_title)
    var waterMarkerEntity: WaterMarkerEntity? = null
    /**
     * Last level taken from a type 0 or 1 item; it is reused on attach and on every DateEvent.
     */
    var mDateFormat = 0 //日期格式
    open var mOuterView: View? = null
    /**
     * Stays empty until an item supplies text or the callback stores a result; while empty,
     * onAttachedToWindow requests a location.
     */
    private var locationText: String = "" //位置


    /**
     * Passes no dto, so construction applies no data and the caller must call setWaterMakerData.
     */
    constructor(context: Context, attrs: AttributeSet?, layoutId: Int) : this(
            context,
            attrs,
            0,
            null,
            layoutId
    )

    constructor(
            context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
            dto: WaterMarkerEntity? = null, layoutId: Int
    ) : super(context, attrs) {
        waterMarkerEntity = dto
        // Inflated with attach set to true, so the layout's views are children before
        // setWaterMakerData below reaches them.
        NetworkUtils.from(context).inflate(layoutId, this, true)
        waterMarkerEntity?.let { setWaterMakerData(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBusHelper.register(this)
        setDateAndTime(mDateFormat)
        if (locationText.isEmpty()) {
            SearchConfig.requestLocation(context, mLocationCallBack)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBusHelper.unregister(this)
        SearchConfig.removeCallback(mLocationCallBack)
    }

    fun setWaterMakerData(waterMarkerEntity: WaterMarkerEntity) {
        // Null items count as an empty list, so only the entity reference changes.
        val items: List<ModifyOptions> = waterMarkerEntity.items ?: emptyList()
        this.waterMarkerEntity = waterMarkerEntity
        for (options in items) {
            when (options.type) {
                2 -> {
                    // Explicit text is shown and kept; empty text asks SearchConfig for a
                    // location, and the answer arrives through mLocationCallBack.
                    if (options.text.isNotEmpty()) {
                        //如果制定了位置
                        setLocationText(options.text)
                        locationText = options.text
                    } else {
                        //如果没有制定位置
                        SearchConfig.requestLocation(context, mLocationCallBack)
                    }
                }
                // Types 0 and 1 share mDateFormat, so when both are present the one later in the
                // list wins.
                1, 0 -> {
                    mDateFormat = options.level
                    setDateAndTime(options.level)
                }
                // isOpen toggles the top line, title row and title text together; the text is set
                // even when they are hidden.
                3 -> {
                    setTitleText(options.text)
                    mVTopLine?.visibility = if (options.isOpen) View.VISIBLE else View.GONE
                    mLlTitle?.visibility = if (options.isOpen) View.VISIBLE else View.GONE
                    mTvTitle?.visibility = if (options.isOpen) View.VISIBLE else View.GONE
                }
                4 -> {
                    mTvDesc?.visibility = if (options.isOpen) View.VISIBLE else View.GONE
                    setDescText(options.text)
                }
            }
        }
    }

    open fun setDescText(desc: String) {
        mTvDesc?.text = desc
    }

    open fun setTitleText(title: String) {
        mTvTitle?.text = title
    }

    /**
     * No-op here; subclasses render the date and time for the given format level.
     */
    open fun setDateAndTime(dateFormat: Int) {}

    open fun setLocationText(location: String) {
        mTvLocation?.text = location
    }

    open fun onPercentChanged(percent: Float) {}

    open fun isEditable(): Boolean {
        return false
    }

    /**
     * Delivered on the main thread and redraws the date using the last stored format.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDateEvent(event: DateEvent) {
        setDateAndTime(mDateFormat)
    }

    /**
     * Every result is displayed, but only text other than the fixed string checked below is
     * written into type-2 items and locationText. That string therefore never counts as a stored
     * location, and the next attach requests a location again.
     */
    private val mLocationCallBack: (String) -> Unit = {
        setLocationText(it)
        if (it != "正在获取定位…") {
            waterMarkerEntity?.items?.forEach { item ->
                if (item.type == 2) {
                    item.text = it
                    locationText = it
                }
            }
        }
    }

}
