/*
 * Renders a customer's management records as a vertical card: a tip panel when there are none,
 * otherwise one inflated row per record in mItemContainer, plus a "more" link to the full record
 * list. setItems rebuilds every row from a list, while addLatestItem pushes one new record onto
 * the top. Both feed addItemView, which picks the row's label, colours, image strip, location row
 * and tap target from manageType. Both also fill the "more" link's listener. That listener reads
 * the customer id through a callback only when tapped, so the id can arrive after the rows are
 * built.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsDetailsActivity
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity
import com.ralnevex.insurance.function.customer.main.activity.MeetingDetailsActivity
import com.ralnevex.insurance.function.customer.managerecord.activity.CustomerManageRecordDetailsActivity
import com.ralnevex.insurance.v2.function.smallmeeting.activity.AiMeetingDetailsActivity
import com.ralnevex.insurance.customer.CenteredImageSpan
import com.ralnevex.insurance.customer.ClickGuard
import com.evtelin.EventTracker
import com.shared.ImageBrowser
import com.ralnevex.insurance.customer.JsonUtil
import com.shared.ImageAdapter as ManageImageAdapter
import com.ralnevex.insurance.customer.ManageRecord
import com.shared.formatRelativeDay
import com.ralnevex.insurance.customer.inflate2
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.resolveColor
import kotterknife.bindView
import com.ralnevex.common.R as CommonR
import com.ralnevex.lib_dimens.R as DimensR

class CustomerManageRecordsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Bound lazily by kotterknife, so the lookup happens on first access and needs the layout
     * inflated in init first.
     */
    private val mItemContainer: LinearLayout by bindView(R.id.item_container)
    private val mFlTip: FrameLayout by bindView(R.id.fl_tip)
    private val mMore: View by bindView(R.id.more)



    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.br_m_insurance_bg_ffffff_20round)
        // The x30 dimension becomes the bottom padding, and the other three paddings keep their
        // current values.
        val space = context.resources.getDimensionPixelOffset(DimensR.dimen.x30)
        setPadding(paddingLeft, paddingTop, paddingRight, space)
        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_customer_detail_manage_records, this)
        // Resolve the bound views right after inflating
        mItemContainer
        mFlTip
    }


    fun setItems(list: ArrayList<ManageRecord>?, customerIdCallback: () -> Long?) {
        // A null list and an empty list are treated alike: the tip replaces the rows, "more" is
        // hidden and old rows are cleared.
        if (list.isNullOrEmpty()) {
            mItemContainer.visibility = View.GONE
            mFlTip.visibility = View.VISIBLE
            mMore.visibility = View.GONE
            mItemContainer.removeAllViews()
        } else {
            mItemContainer.visibility = View.VISIBLE
            mFlTip.visibility = View.GONE
            // Old rows must be removed before re-adding, otherwise each call would stack a second
            // copy of the records under the first.
            mItemContainer.removeAllViews()
            list.forEach {
                // A null index appends, so rows keep the list's order, and every record in the
                // list gets a row.
                addItemView(it, null)
            }
            // "More" shows only above three records, so with exactly 3 it stays hidden.
            mMore.visibility = if (list.size > 3) View.VISIBLE else View.GONE
            mMore.setOnClickListener {
                if (!ClickGuard.allowClick()) return@setOnClickListener
                // The id is fetched at tap time; if the callback returns null the tap does nothing
                // and no event is tracked.
                val customerId = customerIdCallback.invoke() ?: return@setOnClickListener
                EventTracker.trackCode(100240)
                CustomerManageRecordDetailsActivity.start(context, customerId)
            }
            if (list.size > 3) {
                mMore.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Adds a new record as the top row. The container's current child count decides whether the
     * tip is swapped out or the bottom row is dropped.
     */
    fun addLatestItem(entity: ManageRecord, customerIdCallback: () -> Long?) {
        val childCount = mItemContainer.childCount
        // With no rows yet, the tip panel is still showing and must give way to the container.
        if (childCount == 0) {
            mItemContainer.visibility = View.VISIBLE
            mFlTip.visibility = View.GONE
        }
        // Only an exact count of 3 triggers trimming: 3 rows lose the bottom one, and the new top
        // row brings the count back to 3. A container holding 4 or more rows from setItems is not
        // trimmed and grows by one.
        if (childCount == 3) {
            mMore.visibility = View.VISIBLE
            mMore.setOnClickListener {
                if (!ClickGuard.allowClick()) return@setOnClickListener
                val customerId = customerIdCallback.invoke() ?: return@setOnClickListener
                EventTracker.trackCode(100240)
                CustomerManageRecordDetailsActivity.start(context, customerId)
            }
            removeLastItemView()
        }
        addItemView(entity, 0)
    }

    /**
     * Expects at least one child, since the index is childCount - 1 and an empty container would
     * give -1.
     */
    fun removeLastItemView() {
        val childCount = mItemContainer.childCount
        mItemContainer.removeViewAt(childCount - 1)
    }

    /**
     * Any non-null index inserts at position 0, whatever its value. Null appends at the end.
     */
    fun addItemView(manageRecord: ManageRecord, index: Int?) {
        val itemView = mItemContainer.inflate2(R.layout.br_m_insurance_item_customer_detail_manage_meeting, false)
        val timeView = itemView.findViewById<TextView>(R.id.time)
        val contentView = itemView.findViewById<TextView>(R.id.content)
        val rvImg = itemView.findViewById<RecyclerView>(R.id.rv_img)
        val llImage = itemView.findViewById<LinearLayout>(R.id.ll_image)
        val llLocation = itemView.findViewById<LinearLayout>(R.id.ll_location)
        val tvLocation = itemView.findViewById<TextView>(R.id.tv_location)

        // The adapter starts with an empty list. Only the meeting branch gives it pictures,
        // through setNewData.
        val list = arrayListOf<String>()
        // The click callback receives the tapped picture's position, and the browser opens pics at
        // that position, animating from the RecyclerView.
        val adapter = ManageImageAdapter(list, manageRecord.showPic) {
            EventTracker.trackEventMap(100417, JsonUtil.toJson("type" to "1"))
            rvImg?.let { transitionView ->
                ImageBrowser.urls(manageRecord.pics!!)
                    .transitionView(transitionView)
                    .position(it)
                    .loader(object : ImageBrowser.ImageLoader {
                        override fun load(iv: ImageView, url: String) {
                            iv.loadImagePlaceholder(url, CommonR.drawable.br_bg_transparent)
                        }
                    })
                    .show(context as AppCompatActivity)
            }
        }
        rvImg.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvImg.adapter = adapter

        // Rows start with the image and location sections hidden and only the meeting branch
        // reveals them, so other record types never show them.
        llImage?.visibility = View.GONE
        llLocation?.visibility = View.GONE
        itemView.setPadding(0, resources.getDimensionPixelSize(DimensR.dimen.x36), 0, 0)
        contentView.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        // A missing createTime falls back to the "unknown time" string.
        timeView.text = manageRecord.createTime?.formatRelativeDay()
            ?: InsuranceApplication.application.getString(R.string.br_m_insurance_unknown_time)
        // 10 and 12 are meeting records, 8 is a call record, and any other type shows plain text.
        when (manageRecord.manageType) {
            // Meeting records
            10, 12 -> {
                llImage?.visibility = View.VISIBLE
                llLocation?.visibility = View.VISIBLE

                tvLocation.text = manageRecord.location
                timeView.text = manageRecord.createTime?.formatRelativeDay()
                    ?: InsuranceApplication.application.getString(R.string.br_m_insurance_unknown_time)

                // Bounds are set to the intrinsic size because an image span draws the drawable
                // within its bounds.
                val drawable = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_blue_arrow)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                // Type 12 gets the "manage details" label, and 10 keeps the plain "view details"
                // label.
                val meetingText = if (manageRecord.manageType != 10) {
                    InsuranceApplication.application.getString(R.string.br_m_insurance_meeting_view_manage_details)
                } else {
                    InsuranceApplication.application.getString(R.string.br_m_insurance_meeting_view_details)
                }
                // With a label of length n, the string is n + 2 long and the last character is a
                // placeholder for the arrow.
                val sStringView = "$meetingText -"
                val spanString = SpannableStringBuilder(sStringView)

                // The arrow icon replaces the trailing "-"
                spanString.setSpan(
                    drawable?.let { CenteredImageSpan(it) },
                    spanString.length - 1,
                    spanString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val colorBaseBlue = context.resolveColor(R.color.br_color_335dff)
                // The colour covers the last 6 characters: the arrow, the space and the label's
                // last four characters. For a 12-character label that is positions 8 to 14. Labels
                // shorter than four characters would give a negative start.
                spanString.setSpan(
                    ForegroundColorSpan(colorBaseBlue),
                    spanString.length - 6,
                    spanString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentView.text = spanString
                contentView.setOnClickListener {
                    if (!ClickGuard.allowClick()) return@setOnClickListener
                    // A null dataId makes the tap a no-op. Type 10 opens the meeting details, and
                    // 12 falls to the AI meeting screen.
                    manageRecord.dataId?.also { dataId ->
                        when (manageRecord.manageType) {
                            10 -> {
                                MeetingDetailsActivity.start(context, dataId)
                            }

                            else -> {
                                AiMeetingDetailsActivity.start(context, dataId)
                            }
                        }
                    }
                }
                // Null pics leave the adapter empty, so the image strip shows nothing.
                manageRecord.pics?.also {
                    adapter.setNewData(it)
                }

                llLocation.setOnClickListener {
                    if (!ClickGuard.allowClick()) return@setOnClickListener
                    EventTracker.trackEventMap(100418, JsonUtil.toJson("type" to "1"))

                    // Navigation needs the last known location and both record coordinates. If any
                    // of them is null, the tap ends without navigating.
                    LocationHelper.lastLocation?.let {
                        val nowLat = it.latitude
                        val nowLng = LocationHelper.lastLocation?.longitude ?: return@setOnClickListener
                        val lat = manageRecord.latitude?.toDouble() ?: return@setOnClickListener
                        val lon = manageRecord.longitude?.toDouble() ?: return@setOnClickListener
                        // Routes from the current position, labelled with its street, to the
                        // record's coordinates, labelled with the record's address.
                        InsuranceApplication.insuranceClient.navigateTo(
                            context,
                            nowLat,
                            nowLng,
                            LocationHelper.lastLocation?.street,
                            lat,
                            lon,
                            manageRecord.address
                        )
                    }
                }
            }

            // Telephone call records
            8 -> {
                val drawable = ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_ic_blue_arrow)?.apply {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
                val sStringView: String
                // Status 0 means the call is still open. It gets the "handle" label and, on tap,
                // the edit screen. Any other status shows "view details" and opens the detail
                // screen.
                if (manageRecord.status != 0) {
                    sStringView = "" + InsuranceApplication.application.getString(R.string.br_m_insurance_telephone_call_view_details)
                } else {
                    sStringView = "" + InsuranceApplication.application.getString(R.string.br_m_insurance_telephone_call_handle)
                }
                val spanString = SpannableStringBuilder(sStringView)
                // Appending " -" gives the same arrow placeholder and six-character colour window
                // as the meeting branch.
                spanString.append(" -")

                // The arrow icon replaces the trailing "-"
                spanString.setSpan(
                    drawable?.let { CenteredImageSpan(it) },
                    spanString.length - 1,
                    spanString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val colorBaseBlue = context.resolveColor(R.color.br_color_335dff)
                spanString.setSpan(
                    ForegroundColorSpan(colorBaseBlue),
                    spanString.length - 6,
                    spanString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentView.text = spanString
                contentView.setOnClickListener {
                    if (!ClickGuard.allowClick()) return@setOnClickListener
                    manageRecord.dataId?.also { dataId ->
                        when (manageRecord.status) {
                            0 -> {
                                CustomerVisitRecordsEditActivity.startWithRecordId(context, dataId)
                            }

                            else -> {
                                CustomerVisitRecordsDetailsActivity.start(context, dataId)
                            }
                        }
                    }
                }
            }

            else -> {
                // Plain rows get no click listener and keep image and location hidden.
                contentView.text = manageRecord.getDisplayContent()
            }
        }

        if (index != null) {
            // The row goes to the top, whatever index was passed.
            mItemContainer.addView(itemView, 0)
        } else {
            mItemContainer.addView(itemView)
        }
    }

}
