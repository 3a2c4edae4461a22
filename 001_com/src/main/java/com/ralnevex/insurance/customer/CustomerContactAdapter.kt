/*
 * Binds each MeetCustomerEntity to a contact list row and routes row, follow-up and call taps to
 * the three callbacks given at construction. swipeOpen is shared by every row: setting it rebinds
 * all rows, which then shift aside to show the check icon and hide the follow-up and call buttons.
 * referenceTime should be set before binding, since the birthday icon compares against it by month
 * and day. Each tap handler asks ClickGuard before invoking its callback and reports the click to
 * SensorsData either way.
 */
package com.ralnevex.insurance.customer

import com.customer.MeetCustomerEntity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CustomerContactAdapter(private val list: ArrayList<MeetCustomerEntity>,
                             val followUpClick: (MeetCustomerEntity) -> Unit,
                             val callPhoneClick: (MeetCustomerEntity) -> Unit,
                             val itemClick: (MeetCustomerEntity, Int) -> Unit) : BaseListAdapter2<MeetCustomerEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_contact, list) {

    /**
     * 是否开启侧滑功能
     */
    var swipeOpen: Boolean = false
        set(value) {
            field = value
            // A full rebind is needed because convert reads swipeOpen per row; without it, rows
            // already on screen would keep their old offset and icons.
            notifyDataSetChanged()
        }

    /**
     * 用于判断生日的参考时间
     */
    var referenceTime: Long = 0

    /**
     * A null entity leaves the row as it was. Each visibility below is set on both branches so
     * that a reused row does not keep another customer's state.
     */
    override fun convert(helper: BaseViewHolder2?, entity: MeetCustomerEntity?) {
        if (entity == null) {
            return
        }
        val itemRoot = helper?.getView<View>(R.id.sc_container)
        //选中状态图片
        val checkedItem = helper?.getView<ImageView>(R.id.iv_item_check)
        //跟进
        val followUpView = helper?.getView<TextView>(R.id.tv_follow_up)

        //调整侧滑状态
        if (swipeOpen) {
            // A negative x offset shifts the content right by the item-move dimension, exposing
            // the check icon on its left; scrolling to 0,0 puts it back.
            itemRoot?.scrollTo(-InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_contact_customer_item_move), 0)
        } else {
            itemRoot?.scrollTo(0, 0)
        }
        //调整“选中”图标
        checkedItem?.visibility = if (swipeOpen) View.VISIBLE else View.GONE
        //调整“开始跟进”图标
        followUpView?.visibility = if (swipeOpen) View.GONE else View.VISIBLE

        //调整checkBox
        if (entity.isCheck) {
            // isCheck only picks the icon's background; whether the icon shows at all depends on
            // swipeOpen above.
            checkedItem?.setBackgroundResource(R.mipmap.br_m_insurance_icon_selected)
        } else {
            checkedItem?.setBackgroundResource(com.ralnevex.common.R.drawable.br_shape_ring_dedede)
        }

        helper?.getView<BrHeaderView>(R.id.bhv_header)
                ?.setHeaderUrl(entity.head, entity.customerId, entity.getDisplayName())

        val nameView = helper?.getView<TextView>(R.id.tv_name)
        nameView?.text = entity.getDisplayName()
        // Without a gender, the end padding reserved for the gender icon is dropped so the name
        // can use that space.
        if (entity.sex.isNullOrEmpty()) {
            helper?.setVisible(R.id.iv_gender, false)
            nameView?.setPadding(0, 0, 0, 0)
        } else {
            helper?.setVisible(R.id.iv_gender, true)
            nameView?.setPadding(0, 0, InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.br_m_insurance_customer_list_item_name), 0)
            //设置性别Icon
            helper?.setResource(R.id.iv_gender, getGenderIcon(entity.sex))
        }

        //类型是属于哪种
        if (entity.custTypes?.contains(1) == true) {
            // Type 1 wins over type 2 when both are present; any other type hides the tag.
            helper?.setVisible(R.id.tv_type, true)
            helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_one_level)) //"一度"
            helper?.setResource(R.id.tv_type, R.drawable.br_m_insurance_bg_ff8089_50round) //"背景"
        } else if (entity.custTypes?.contains(2) == true) {
            helper?.setVisible(R.id.tv_type, true)
            helper?.setText(R.id.tv_type, InsuranceApplication.application.getString(R.string.br_m_insurance_customer_two_level)) //"二度"
            helper?.setResource(R.id.tv_type, R.drawable.br_m_insurance_bg_80b6ff_50round) //"背景"
        } else {
            helper?.setVisible(R.id.tv_type, false)
        }

        //设置其他所有类型的来源类型
        val sourceDesText: TextView?= helper?.getView<TextView>(R.id.tv_source_des)
        // A non-empty sourceDesc is used as is; otherwise the first match in the order 9, 8, 1, 2,
        // 11 or 12, 13 supplies the text. Each entry ends with a comma that is trimmed below.
        // Example: types [2, 8] with no sourceDesc show the contact-import text, because 8 is
        // tested before 2.
        val builder = StringBuilder()
        if(!entity.sourceDesc.isNullOrEmpty()){
            builder.append(entity.sourceDesc).append(",")
        } else {
        if(entity.custTypes?.contains(9) == true){ //小拓
           builder.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_xiaotuo)).append(",")
        }else if(entity.custTypes?.contains(8) == true){ //通讯录导入
            builder.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_contact)).append(",")
        }else if(entity.custTypes?.contains(1) == true){ //微信一度
            builder.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_wx_1)).append(",")
        }else if(entity.custTypes?.contains(2) == true){ //微信二度
            builder.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_wx_2)).append(",")
        }else if(entity.custTypes?.contains(11) == true || entity.custTypes?.contains(12) == true){ //群活码 职场导流
            builder.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_activity)).append(",")
        }else if(entity.custTypes?.contains(13) == true) {  //职场普通资源
            builder.append(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manager_list_from_resource)).append(",")
        }}
        val sourceName = builder.toString()
        if (sourceName.isEmpty()) {
            // INVISIBLE rather than GONE keeps the view's space in the row.
            sourceDesText?.visibility = View.INVISIBLE
        } else {
            sourceDesText?.visibility = View.VISIBLE
            // Drops the trailing comma, so "X," is shown as "X".
            sourceDesText?.text = sourceName.subSequence(0, sourceName.length - 1)
        }

        val ivBirthday = helper?.getView<ImageView>(R.id.iv_birthday)
        // Hidden first so that a row without a birthday never shows the icon left over from a
        // reused row.
        ivBirthday?.visibility = View.GONE
        entity.birthday?.let {
            if (ivBirthday != null) {
                // The birthday, converted with toLong, and referenceTime are both formatted as
                // month-day, so the year is ignored and any birthday on the same month and day as
                // referenceTime shows the icon.
                ivBirthday.visibility = if (DateFormatUtils.formatMillis(it.toLong(),
                                DateFormatUtils.monthDayDash.get()) == DateFormatUtils.formatMillis(referenceTime,
                                DateFormatUtils.monthDayDash.get())) View.VISIBLE else View.GONE
            }
        }

        //拨号键
        val call = helper?.getView<TextView>(R.id.tv_call)
        if(swipeOpen){
            call?.visibility = View.GONE
        } else {
            // Outside swipe mode, the call button appears only when the entity has at least one
            // contact item.
            call?.visibility = if(entity.getContactItems().isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Listeners are set again on every bind so that they capture this row's entity.
        call?.setOnClickListener {
            onCallPhoneClick(entity, it)
        }

        //条目点击
        helper?.setOnClickListener(R.id.ll_container) {
            onItemClick(entity, it)
        }

        //开始跟进
        helper?.setOnClickListener(R.id.tv_follow_up) {
            onFollowUpClick(entity, it)
        }
    }

    /**
     * Clears the same list object that was handed to the base adapter, then redraws.
     */
    fun clearItems() {
        list.clear()
        notifyDataSetChanged()
    }
    @SensorsDataInstrumented
    private fun CustomerContactAdapter.onItemClick(entity: MeetCustomerEntity, view: View) {
        // The position is looked up when the tap happens, not when the row was bound.
        if (ClickGuard.allowClick()) itemClick(entity, getItemPosition(entity))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun CustomerContactAdapter.onFollowUpClick(entity: MeetCustomerEntity, view: View) {
        if (ClickGuard.allowClick()) followUpClick(entity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun CustomerContactAdapter.onCallPhoneClick(entity: MeetCustomerEntity, view: View) {
        if (ClickGuard.allowClick()) callPhoneClick(entity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
