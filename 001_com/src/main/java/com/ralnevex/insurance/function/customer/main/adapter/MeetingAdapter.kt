/*
 * Binds a timeline of visit rows of two kinds: itemType 1 rows carry a TouchRecord and itemType 2
 * rows carry a MeetingRecord, each with its own layout registered in init. Items come in through
 * the constructor or replaceItems, which drops any item whose payload for its type is null.
 * convert fills each row and sends taps to the four constructor callbacks: detail, map, receipt
 * and customer avatar by id. Receipt controls on meeting rows depend on the config stored by
 * setReceiptFrom, so rows bound before that call stay without them until they are rebound. Note
 * expansion is kept on the record itself, so it survives view recycling.
 */
package com.ralnevex.insurance.function.customer.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.BaseViewHolder3 as BaseViewHolder
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.evtelin.EventTracker
import com.shared.ImageAdapter
import com.shared.ImagePreview
import com.ralnevex.insurance.customer.MeetingConfigEntity as MeetingConfig
import com.ralnevex.insurance.customer.MeetingRecord
import com.ralnevex.insurance.customer.MeetingRecordItem
import com.ralnevex.insurance.customer.MultiTypeAdapter
import com.ralnevex.insurance.customer.TouchRecord
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.function.customer.main.widget.StrongTextView
import com.ralnevex.router.entity.TouchType
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @des 拜访
 */
class MeetingAdapter(
    data: List<MeetingRecordItem>,
    private val detailClickListener: (MeetingRecordItem) -> Unit,
    private val toMapClickListener: (MeetingRecordItem) -> Unit,
    private val receiptClickListener: (MeetingConfig, MeetingRecord) -> Unit,
    private val headerClickListener: (Long) -> Unit
) :
    MultiTypeAdapter<MeetingRecordItem, BaseViewHolder>(data) {

    /**
     * Stays null until setReceiptFrom is called. While it is null, every itemType 2 row hides both
     * of its receipt views.
     */
    private var config: MeetingConfig? = null
    /**
     * Only stores the config and triggers no notify. Rows already on screen keep their old receipt
     * state until convert runs again for them.
     */
    fun setReceiptFrom(config: MeetingConfig) {
        this.config = config
    }

    /**
     * Dispatches on itemType. Type 1 binds a touch record and type 2 binds a meeting record; any
     * other type binds nothing. Each branch returns early when its payload is null, leaving the
     * recycled views as they were.
     */
    override fun convert(helper: BaseViewHolder, data: MeetingRecordItem, position: Int) {
        //拜访记录
        if (data.itemType == 1) {
            // replaceItems never adds a type 1 item without a touchRecord, so this return only
            // matters for items in the list passed to the constructor.
            val record: TouchRecord = data.touchRecord ?: return
            // Timeline connectors: the first row hides its top line but keeps the space
            // (INVISIBLE), and the last row removes its bottom line (GONE). For example, with 3
            // items, position 2 equals size - 1 and gets no bottom line.
            helper.getView<View>(R.id.topLine).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            helper.getView<View>(R.id.bottomLine).visibility =
                if (position == this.data.size - 1) View.GONE else View.VISIBLE
            //时间
            helper.setText(
                R.id.tv_time,
                DateFormatUtils.formatRelativeDay(record.touchTime ?: 0L))
            //是否是竞争用户
            helper.getView<View>(R.id.tv_customer_type).visibility =
                if (record.competeUser) View.VISIBLE else View.GONE
            // The left avatar always shows the signed-in user, and the right avatar shows the
            // customer of this record.
            val mHeaderView1 = helper.getView<BrHeaderView>(R.id.bhv_header_left)
            val user = AccountSession.getCurrentUser()
            mHeaderView1.setHeaderUrl(user.head, user.uid, user.name)

            val mHeaderView2 = helper.getView<BrHeaderView>(R.id.bhv_header_right)
            mHeaderView2.setHeaderUrl(record.headUrl, record.custId, record.name)
            // When custId is null, a tap only reaches the click tracker and the header callback is
            // skipped.
            mHeaderView2.setOnClickListener { v ->
                val custId = record.custId
                if (custId != null) {
                    headerClickListener.invoke(custId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            val detailLayout = helper.getView<View>(R.id.ll_detail)
            val tvDetail = helper.getView<TextView>(R.id.tv_detail)
            val ivDetail = helper.getView<ImageView>(R.id.iv_detail)
            // showAddDetail takes precedence over showDetail. Both branches set the same colour
            // and arrow and differ only in the label text.
            if (record.showAddDetail) {
                tvDetail?.text = InsuranceApplication.application.getText(
                    R.string.br_m_insurance_touch_add_photo)
                tvDetail?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application,
                        com.ralnevex.common.R.color.br_color_335dff
                    )
                )
                ivDetail?.setBackgroundResource(R.mipmap.br_m_insurance_ic_blue_arrow)
                detailLayout?.visibility = View.VISIBLE
            } else if (record.showDetail) {
                tvDetail?.text = InsuranceApplication.application.getText(
                    R.string.br_m_insurance_huofar_see_detail)
                tvDetail?.setTextColor(
                    ContextCompat.getColor(
                        InsuranceApplication.application,
                        com.ralnevex.common.R.color.br_color_335dff
                    )
                )
                ivDetail?.setBackgroundResource(R.mipmap.br_m_insurance_ic_blue_arrow)
                detailLayout?.visibility = View.VISIBLE
            } else {
                // With neither flag set, the detail link is hidden. The click listener is still
                // attached below, but a GONE view cannot be tapped.
                detailLayout?.visibility = View.GONE
            }
            val ivType = helper.getView<View>(R.id.iv_type)
            val tvType = helper.getView<TextView>(R.id.tv_type)
            // Maps the touch type to an icon and a label. The three coach types share one icon,
            // and any unmatched type falls back to the face icon with the meeting-visit label.
            if (record.type == TouchType.FACE_NORMAL.value) { //面谈
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_face)
                tvType.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_meeting_visit)
            } else if (record.type == TouchType.GIFT.value) { //送报
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_pirze)
                tvType.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_gift_visit)
            } else if (record.type == TouchType.AWARD.value) { //领取奖励
                ivType.setBackgroundResource(R.mipmap.br_m_insurance_ic_touch_coin)
                tvType.text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_prize_visit)
            } else if (record.type == TouchType.EXCHANGE.value) { //兑换
                ivType.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exhange)
                tvType.text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_coin_exchange)
            } else if (record.type == TouchType.FACE_MEET.value) { //面会
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_face)
                tvType.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_face_meet)
            } else if (record.type == TouchType.COACH_TALK.value) { //谈话
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_coach)
                tvType.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_coach_talk)
            } else if (record.type == TouchType.COACH_ACCOMPANY.value) { //陪访
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_coach)
                tvType.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_coach_accompany)
            } else if (record.type == TouchType.COACH_ACTIVITY.value) { //活动
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_coach)
                tvType.text = InsuranceApplication.application.getString(
                    R.string.br_m_insurance_coach_activity)
            } else {
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_face)
                tvType.text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_meeting_visit)
            }
            // The remark name wins whenever it is non-empty. Otherwise the record's own name is
            // shown.
            helper.setText(
                R.id.customer_name,
                if (record.remarkName.isNullOrEmpty()) record.name else record.remarkName)
            // Passes the whole item rather than the record, so the callback can tell touch rows
            // from meeting rows by itemType.
            detailLayout.setOnClickListener { v ->
                detailClickListener.invoke(data)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // The address is compared with the localized "unknown" string. Only a real address
            // makes the location row open the map, and only when ClickGuard.allowClick permits it;
            // the text is shown in both cases.
            if (record.getPoiAddress() !=
                InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
            ) {
                helper.setText(R.id.tv_location, record.getPoiAddress())
                val llLocation = helper.getView<View>(R.id.ll_location)
                llLocation.setOnClickListener { v ->
                    if (ClickGuard.allowClick()) {
                        toMapClickListener.invoke(data)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                helper.setText(R.id.tv_location, record.getPoiAddress())
                // Holders are reused, so the listener is cleared here; otherwise a row with an
                // unknown address would keep the map listener of an earlier row.
                helper.getView<View>(R.id.ll_location).setOnClickListener(null)
            }
            val noteText = helper.getView<StrongTextView>(R.id.tv_note)
            val noteExpandLayout = helper.getView<RelativeLayout>(R.id.rl_note_exp)
            val noteExpand = helper.getView<ImageView>(R.id.iv_note_exp)
            if (record.showRemark) {
                if (record.remark.isNullOrEmpty()) {
                    noteText.visibility = View.GONE
                    noteExpandLayout.visibility = View.GONE
                } else {
                    noteText.visibility = View.VISIBLE
                    // The remark is formatted into the note template string, which is shown only
                    // when the remark is non-empty.
                    noteText.text = InsuranceApplication.application.getString(
                        R.string.br_m_insurance_touch_list_note, record.remark
                    )
                    // Posting delays the check until the text view has been laid out, so realLines
                    // reflects the measured text rather than a stale or zero count.
                    noteText.post { updateExpandVisibility(noteExpandLayout, noteText) }
                    // The expanded flag lives on the record, so each row restores its own arrow
                    // and line limit after recycling.
                    if (record.isExpand) {
                        noteExpand.setBackgroundResource(R.mipmap.br_m_insurance_ic_touch_note_arrow_up)
                        noteText.setShowAll(true)
                    } else {
                        noteExpand.setBackgroundResource(R.mipmap.br_m_insurance_ic_touch_note_arrow_down)
                        noteText.setShowAll(false)
                    }
                    noteExpandLayout.setOnClickListener { v ->
                        if (ClickGuard.allowClick()) {
                            // Flips the flag and asks for this single row to be rebound. convert
                            // then runs again and swaps the arrow and setShowAll.
                            record.isExpand = !record.isExpand
                            notifyItemRangeChanged(position, 1)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
            } else {
                noteText.visibility = View.GONE
                noteExpandLayout.visibility = View.GONE
            }
        } else if (data.itemType == 2) {
            // Meeting rows bind the customer name from cusName and read competition from
            // isCompeteUser, unlike the touch branch above.
            val record: MeetingRecord = data.meetingRecord ?: return
            helper.getView<View>(R.id.tv_customer_type).visibility =
                if (record.isCompeteUser) View.VISIBLE else View.GONE
            val mHeaderView1 = helper.getView<BrHeaderView>(R.id.bhv_header_left)
            val user = AccountSession.getCurrentUser()
            mHeaderView1.setHeaderUrl(user.head, user.uid, user.name)


            val mHeaderView2 = helper.getView<BrHeaderView>(R.id.bhv_header_right)
            mHeaderView2.setHeaderUrl(record.headUrl, record.custId, record.cusName)
            mHeaderView2.setOnClickListener { v ->
                val custId = record.custId
                if (custId != null) {
                    headerClickListener.invoke(custId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            val ivType = helper.getView<View>(R.id.iv_type)
            // This type mapping has no coach entries, so coach types fall to the default face icon
            // and meeting-visit label.
            if (record.type == TouchType.FACE_NORMAL.value) { //面谈
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_face)
                helper.getView<TextView>(R.id.tv_type).text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_meeting_visit)
            } else if (record.type == TouchType.GIFT.value) { //送报
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_pirze)
                helper.getView<TextView>(R.id.tv_type).text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_gift_visit)
            } else if (record.type == TouchType.AWARD.value) { //领取奖励
                ivType.setBackgroundResource(R.mipmap.br_m_insurance_ic_touch_coin)
                helper.getView<TextView>(R.id.tv_type).text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_prize_visit)
            } else if (record.type == TouchType.EXCHANGE.value) { //兑换
                ivType.setBackgroundResource(R.mipmap.br_m_insurance_ic_coin_exhange)
                helper.getView<TextView>(R.id.tv_type).text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_coin_exchange)
            } else if (record.type == TouchType.FACE_MEET.value) { //面会
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_face)
                helper.getView<TextView>(R.id.tv_type).text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_face_meet)
            } else {
                ivType.setBackgroundResource(com.ralnevex.common.R.mipmap.br_ic_face)
                helper.getView<TextView>(R.id.tv_type).text = InsuranceApplication.application
                    .getString(R.string.br_m_insurance_meeting_visit)
            }
            helper.setText(
                R.id.customer_name,
                if (record.remarkName.isNullOrEmpty()) record.cusName else record.remarkName)
            // Receipt views appear only when a config has been stored and it reports hasReceipt().
            if (this.config != null && this.config?.hasReceipt() == true) {
                val tvReceipt = helper.getView<TextView>(R.id.tv_receipt)
                // Only receiptStatus 1 shows the receipt button; any other value hides it.
                if (record.receiptStatus != 1) {
                    tvReceipt?.visibility = View.GONE
                } else {
                    tvReceipt?.visibility = View.VISIBLE
                    tvReceipt?.setOnClickListener { v ->
                        if (config != null) {
                            // config is read again at tap time, so a config replaced after binding
                            // is the one passed to the callback.
                            receiptClickListener.invoke(config!!, record)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
                // The receipt marker needs both status 1 and a positive star level, with a null
                // level counted as 0. INVISIBLE keeps the row layout stable when the marker is
                // off.
                if (record.receiptStatus == 1
                    && (record.starLevel ?: 0) > 0
                ) {
                    helper.getView<(View)>(R.id.v_receipt)?.visibility = View.VISIBLE
                } else {
                    helper.getView<(View)>(R.id.v_receipt)?.visibility = View.INVISIBLE
                }
            } else {
                // Without a usable config, both receipt views are hidden, whatever the record's
                // status.
                helper.getView<(View)>(R.id.v_receipt)?.visibility = View.INVISIBLE
                helper.getView<TextView>(R.id.tv_receipt)?.visibility = View.GONE
            }
            helper.getView<View>(R.id.topLine).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE

            //时间
            helper.setText(R.id.tv_time,
                DateFormatUtils.formatRelativeDay(record.meetingTime ?: 0L))
            val rvImg = helper.getView<RecyclerView>(R.id.rv_img)
            // Called with the tapped image index. It logs the event with type "2", then opens a
            // preview of all pics starting at that index, anchored to rvImg. helper.context must
            // be an AppCompatActivity or the cast throws.
            val listener: (Int) -> Unit = { position ->
                EventTracker.trackEventMap(100417, mapOf("type" to "2"))
                if (rvImg != null) {
                    val images = record.pics
                    if (images != null) {
                        ImagePreview.setImages(images).setTarget(rvImg).setIndex(position)
                            .setImageLoader(object : ImagePreview.ImageLoader {
                                override fun loadImage(iv: ImageView, url: String) {
                                    // Each preview image shows a transparent placeholder while it
                                    // loads.
                                    iv.loadImagePlaceholder(url,
                                        com.ralnevex.common.R.drawable.br_bg_transparent)
                                }
                            }).show(helper.context as AppCompatActivity)
                    }
                }
            }
            val pics = record.pics
            // With null pics the adapter is null, so the strip shows nothing. hasPics() is handed
            // to ImageAdapter together with the list.
            val adapter =
                if (pics == null) null else ImageAdapter(
                    pics, record.hasPics(), listener)
            // A new horizontal layout manager is built on every bind, replacing the one left by
            // the row's previous use.
            rvImg.layoutManager = LinearLayoutManager(helper.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            rvImg.adapter = adapter
            helper.getView<View>(R.id.ll_detail).setOnClickListener { v ->
                detailClickListener(data)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            if (record.getPoiAddress() !=
                InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
            ) {
                helper.setText(R.id.tv_location, record.getPoiAddress())
                val ll = helper.getView<LinearLayout>(R.id.ll_location)
                // Unlike touch rows, this map tap is not filtered through ClickGuard.
                ll.setOnClickListener { v ->
                    toMapClickListener(data)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                helper.setText(R.id.tv_location, record.getPoiAddress())
                // The listener is cleared for the same reuse reason as on touch rows.
                helper.getView<LinearLayout>(R.id.ll_location).setOnClickListener(null)
            }
            // Any fail type other than none shows the audit-failed tip with failTypeDesc formatted
            // into it. Otherwise the tip row is removed.
            if (!record.isFailTypeNone()) {
                helper.getView<(View)>(R.id.ll_tip).visibility = View.VISIBLE
                helper.setText(R.id.tv_failed_tip,
                    InsuranceApplication.application.getString(
                        R.string.br_m_insurance_visit_audit_failed, record.failTypeDesc))
            } else {
                helper.getView<(View)>(R.id.ll_tip).visibility = View.GONE
            }
        }
    }


    fun convertHead(helper: BaseViewHolder, item: MeetingRecordItem) {
    }

    /**
     * Registers one layout per item type. These keys must match the itemType values that convert
     * and replaceItems check.
     */
    init {
        putLayoutId(1, R.layout.br_m_insurance_item_touch)
        putLayoutId(2, R.layout.br_m_insurance_item_visit_face)
    }

    /**
     * With clean true the list is replaced; with false the new items are appended. Only items
     * whose payload matches their type are kept. For example, [type 1 with touchRecord, type 2
     * with null meetingRecord, type 3] appends just the first item. The whole list is then
     * rebound.
     */
    fun replaceItems(data: List<MeetingRecordItem>, clean: Boolean) {
        if (clean) {
            this.data.clear()
        }
        // Filtering into a separate list means this.data is changed with one addAll, after the
        // optional clear.
        val appendItems: MutableList<MeetingRecordItem> = ArrayList()
        for (item in data) {
            if (item.itemType == 1 && item.touchRecord != null) {
                appendItems.add(item)
            } else if (item.itemType == 2 && item.meetingRecord != null) {
                appendItems.add(item)
            }
        }
        this.data.addAll(appendItems)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Shows the expand toggle only when the text needs more lines than the limit. For example,
         * realLines 5 against limitLines 3 shows it, while 3 against 3 hides it.
         */
        private fun updateExpandVisibility(expandLayout: RelativeLayout, content: StrongTextView) {
            expandLayout.visibility =
                if (content.realLines > content.limitLines) View.VISIBLE else View.GONE
        }
    }
}
