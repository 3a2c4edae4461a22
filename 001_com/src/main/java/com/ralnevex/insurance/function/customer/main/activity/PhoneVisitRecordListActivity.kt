/*
 * Shows a customer's phone visit records inside a PhoneVisitFragment, with a category filter list
 * and a date-range filter above it. The record passed through start() is read in initView; it
 * configures the fragment, the initial date range and whether the call button shows. Filter state
 * lives in DateRangeState rather than in the activity, and both filters announce changes by
 * posting a TabSwitchEvent through EventBusUtils. Each event carries the mode, the chosen category
 * index and the current start and end times.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CategoryQueryEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DateRangeState
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.InsurancePhoneHelper
import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity as OrderQuery
import com.ralnevex.insurance.customer.PhoneItem
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.VisitRecordsCategoryAdapter
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.insurance.function.customer.main.fragment.PhoneVisitFragment
import com.ralnevex.insurance.function.customer.main.fragment.VisitRecordsDateDialog
import kotterknife.bindView

/**
 * 客户电话来访记录列表 —— 分类筛选（全部/未处理/未上报/完成）+ 日期筛选
 */
class PhoneVisitRecordListActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    private val mFragmentContainer: FragmentContainerView? by bindView(R.id.recordsContainer)
    private val mCallPhoneContainer: View? by bindView(R.id.callPhoneContainer)
    private val mCallPhone: TextView? by bindView(R.id.callPhone)

    private val mLlCategory: View? by bindView(R.id.ll_category)
    private val mTvCategory: TextView? by bindView(R.id.tv_category)
    private val mIvCategory: ImageView? by bindView(R.id.iv_category)
    private val mLlDate: View? by bindView(R.id.ll_date)
    private val mTvDate: TextView? by bindView(R.id.tv_date)
    private val mIvDate: ImageView? by bindView(R.id.iv_date)
    private val mFlCategoryContainer: View? by bindView(R.id.fl_category_container)
    private val mRvCategory: RecyclerView? by bindView(R.id.rv_category)

    /**
     * Resolved lazily from the application context on first access, so the color lookup happens
     * only once a header is tapped.
     */
    private val mColorSelected: Int by lazy {
        resolveColor(InsuranceApplication.application, R.color.br_color_335dff)
    }
    private val mColorNormal: Int by lazy {
        resolveColor(InsuranceApplication.application, com.ralnevex.common.R.color.br_color_323232)
    }

    /**
     * List order defines the category index sent in TabSwitchEvent: 0 is the first entry, which
     * starts checked, and 3 is the last.
     */
    private val mPhoneVisitCategoryList: ArrayList<CategoryQueryEntity> by lazy {
        arrayListOf(
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_all), true),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_untreated), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_unupload), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_complete), false)
        )
    }

    private var phoneVisitRecord: OrderQuery? = null
    private var categoryAdapter: VisitRecordsCategoryAdapter? = null

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_phone_visit_records

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_visit_records_details_title)

        // The extra key must match the one used in start(); when start() got a null record no
        // extra is put and this stays null.
        phoneVisitRecord = intent.getParcelableExtra("pvrlhe")
        val fragment = PhoneVisitFragment.newInstance(h5Config = phoneVisitRecord)
        supportFragmentManager.beginTransaction()
            .add(R.id.recordsContainer, fragment)
            .commit()

        // 重置日期筛选状态，有记录时按记录里的时间段设置范围
        DateRangeState.reset()
        DateRangeState.mode = 2
        // Without a record no range is set and the state keeps whatever reset left; missing begin
        // or end times are passed as 0L.
        phoneVisitRecord?.let { rec ->
            DateRangeState.setRange(
                2, 0,
                rec.beginTime ?: 0L, rec.endTime ?: 0L
            )
        }

        mCallPhone?.setOnClickListener(this)
        // Shown only when disableTelOrder is exactly false; a null record or a null flag hides the
        // call button.
        mCallPhoneContainer?.visibility = if (phoneVisitRecord?.disableTelOrder == false) View.VISIBLE else View.GONE

        mLlCategory?.setOnClickListener(this)
        mLlDate?.setOnClickListener(this)
        mTvDate?.text = DateRangeState.formatRange(2)

        mFlCategoryContainer?.setOnClickListener(this)
        categoryAdapter = VisitRecordsCategoryAdapter().apply {
            setNewData(mPhoneVisitCategoryList)
        }
        mRvCategory?.adapter = categoryAdapter
        mRvCategory?.layoutManager = LinearLayoutManager(this)
        // The bounds check ignores positions outside the adapter data before anything is changed.
        categoryAdapter?.setOnItemClickListener { adapter, _, position ->
            if (position >= 0 && position <= adapter.data.lastIndex) {
                // 单选切换
                adapter.data.forEachIndexed { index, obj ->
                    if (obj is CategoryQueryEntity) {
                        obj.isCheck = index == position
                    }
                }
                // 记录选中的分类，并连同日期范围广播出去
                if (adapter.data[position] is CategoryQueryEntity) {
                    // Stored in shared state so a later date change can post the same category
                    // index along with its new range.
                    DateRangeState.selectedTab = position
                    EventBusUtils.post(
                        TabSwitchEvent(
                            2, position,
                            DateRangeState.getStartTime(2),
                            DateRangeState.getEndTime(2)
                        )
                    )
                }
                // The whole list is redrawn because more than one item's check state may have
                // changed, and the dropdown then closes.
                adapter.notifyDataSetChanged()
                mFlCategoryContainer?.visibility = View.GONE
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onClick(v: View?) {
        // Every click first goes through ClickGuard.allowClick; when it returns false the click is
        // dropped entirely.
        if (ClickGuard.allowClick()) {
            when (v) {
                mCallPhone -> {
                    // Returns without dialing when there is no record or no phone number.
                    val phone = phoneVisitRecord?.phone ?: return
                    InsurancePhoneHelper.dialPhones(
                        this,
                        arrayListOf(PhoneItem(phone)),
                        -1, -1, null, 2
                    )
                }
                // Tapping the container around the category list closes the dropdown without
                // changing the selection.
                mFlCategoryContainer -> mFlCategoryContainer?.visibility = View.GONE
                // The category and date headers swap highlighted and normal styling, so only the
                // header last tapped looks selected.
                mLlCategory -> {
                    mTvCategory?.setTextColor(mColorSelected)
                    mIvCategory?.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                    mTvDate?.setTextColor(mColorNormal)
                    mIvDate?.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_normal)
                    mFlCategoryContainer?.visibility = View.VISIBLE
                }
                mLlDate -> {
                    mTvDate?.setTextColor(mColorSelected)
                    mIvDate?.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_selected)
                    mTvCategory?.setTextColor(mColorNormal)
                    mIvCategory?.setBackgroundResource(R.mipmap.br_m_insurance_ic_customer_visit_record_category_normal)
                    // The category dropdown is closed so it does not stay open behind the date
                    // dialog.
                    mFlCategoryContainer?.visibility = View.GONE
                    // The dialog opens with the current value and range for DateRangeState.mode,
                    // which initView set to 2.
                    VisitRecordsDateDialog.show(
                        this,
                        DateRangeState.getValue(DateRangeState.mode),
                        DateRangeState.getStartTime(DateRangeState.mode),
                        DateRangeState.getEndTime(DateRangeState.mode)
                    ) { value, start, end ->
                        DateRangeState.setRange(DateRangeState.mode, value, start, end)
                        mTvDate?.text = DateRangeState.formatRange(DateRangeState.mode)
                        EventBusUtils.post(TabSwitchEvent(DateRangeState.mode, DateRangeState.selectedTab, start, end))
                    }
                }
            }
        }
    }

    companion object {
        fun start(context: Context, phoneVisitRecord: OrderQuery?) {
            // The extra is added only for a non-null record, and startActivityIfReady performs the
            // actual launch.
            context.startActivityIfReady(Intent(context, PhoneVisitRecordListActivity::class.java).apply {
                phoneVisitRecord?.let { putExtra("pvrlhe", it) }
            })
        }
    }
}
