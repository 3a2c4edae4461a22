/*
 * Hosts a customer visit-record fragment under a drop-down overlay of filter categories. The
 * static launcher packs customer id, visit type, phone and name into intent extras, and initView
 * reads them back to build the fragment and choose the title. A QueueVisibility event sets the
 * current visit type, swaps in that type's category list and shows or hides the overlay. A
 * category tap checks only that entry, stores the position in DateRangeState and posts a
 * TabSwitchEvent and a TypeAndSubType event, both tagged with the visit type the last
 * QueueVisibility event set.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.fragment.CustomerVisitRecordsFragment
import com.ralnevex.insurance.customer.CategoryQueryEntity
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.DateRangeState
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.QueueVisibility
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.TypeAndSubType
import com.ralnevex.insurance.customer.VisitRecordsCategoryAdapter
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerVisitRecordActivity : BaseActivity<DialogViewModel>() {
    private val mFlCategoryContainer by bindView<View>(R.id.fl_category_container)

    private val mRvCategory by bindView<RecyclerView>(R.id.rv_category)
    override fun getLayoutId2(): Int =R.layout.br_m_insurance_activity_visit_record

    /**
     * Starts at 2 and changes only in onVisitTypeChanged; it is never read from the "visit_type"
     * extra, so it can differ from the type passed to the fragment.
     */
    private var visitType: Int = 2

    companion object {
        /**
         * A null context starts nothing, and a caller that omits visitType sends 0, which gives
         * the default title in initView.
         */
        fun start(context: Context?, customerId: Long? = null, visitType: Int? = 0, customerPhone: String? = null, customerName: String? = null) {
            context?.let {
                ContextCompatHelper.startActivityIfReady(it, Intent(it, CustomerVisitRecordActivity::class.java).apply {
                    putExtra("customerId", customerId)
                    putExtra("visit_type", visitType)
                    putExtra("customer_phone", customerPhone)
                    putExtra("customer_name", customerName)
                })
            }
        }
    }


    /**
     * Built once on first use and then reused, so check marks set by taps survive switching
     * between visit types; every entry here starts unchecked.
     */
    private val phoneVisitCategoryList:ArrayList<CategoryQueryEntity> by lazy {
        return@lazy arrayListOf(
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_all), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_untreated), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_unupload), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_phone_visit_record_title_complete), false)
        )
    }

    /**
     * Unlike the phone list, the first entry starts checked.
     */
    private val meetingCategoryList:ArrayList<CategoryQueryEntity> by lazy {
        return@lazy arrayListOf(
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_customer_manage_record_all), true),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_tv_touch_count_single_line), false),
            CategoryQueryEntity(InsuranceApplication.application.getString(R.string.br_m_insurance_visit_meeting_not), false)
        )
    }

    private var categoryAdapter : VisitRecordsCategoryAdapter ?= null
    override fun isEventBusEnabled(): Boolean
        = true

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // A missing extra reads as 0; any nonzero value selects the alternate title below.
        val type = intent.getIntExtra("visit_type", 0)
        ContextCompatHelper.launchInScope(this@CustomerVisitRecordActivity) {
            // whenResumed defers the transaction until the activity is resumed, and commitNow
            // applies it synchronously instead of queuing it.
            whenResumed {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.fragment_container,
                    CustomerVisitRecordsFragment.create(
                        customerId = intent.getLongExtra("customerId", 0L),
                        visitType = type,
                        customerPhone = intent.getStringExtra("customer_phone"),
                        customerName = intent.getStringExtra("customer_name")
                    )
                ).commitNow()
            }
        }
        titleBarView.apply {
            if (type != 0) {
                setTitle(R.string.br_m_insurance_customer_visit_records_title_he)
            } else {
                setTitle(R.string.br_m_insurance_customer_visit_records_title)
            }
        }
        // Tapping the container itself closes the overlay without changing the selection.
        mFlCategoryContainer.setOnClickListener {
            mFlCategoryContainer.visibility=View.GONE
        }

        categoryAdapter = VisitRecordsCategoryAdapter()
        mRvCategory.adapter = categoryAdapter
        mRvCategory.layoutManager =LinearLayoutManager(this)
        categoryAdapter?.apply {
            // Check only the clicked category and broadcast the selection
            setOnItemClickListener { adapter, view, position ->
                if (position in adapter.data.indices) {
                    // For example, tapping position 2 of the meeting list sets entries 0 and 1 to
                    // false and entry 2 to true, so exactly one entry stays checked.
                    for ((index,item) in adapter.data.withIndex()) {
                        if (item is CategoryQueryEntity) {
                            item.isCheck=index==position
                        }
                    }

                    if (adapter.data[position] is CategoryQueryEntity) {
                        // The start and end times are looked up for the current visitType, so the
                        // posted range matches the list on screen only if the last QueueVisibility
                        // event set that type.
                        DateRangeState.selectedTab = position
                        EventBusHelper.post(TabSwitchEvent(visitType, position, DateRangeState.getStartTime(visitType),DateRangeState.getEndTime(visitType)))
                        EventBusHelper.post(TypeAndSubType(visitType, position))
                    }
                    // A full refresh is used because the previously checked row and the tapped row
                    // both change.
                    adapter.notifyDataSetChanged()
                    // The overlay closes after any in-range tap, even one on a non-category item.
                    mFlCategoryContainer.visibility=View.GONE
                }
            }
        }
    }

    // Type 2 shows the phone visit categories, type 3 the meeting categories
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVisitTypeChanged(event: QueueVisibility) {
        // Type 1 updates the type but keeps whatever list is showing; any other value leaves
        // visitType unchanged, yet the mode update and visibility change below still run.
        when(event.type){
            2->{
                visitType = event.type
                categoryAdapter?.setNewInstance(phoneVisitCategoryList)
            }
            3->{
                visitType = event.type
                categoryAdapter?.setNewInstance(meetingCategoryList)
            }
            1->{
                visitType = event.type
            }
        }
        // DateRangeState.mode follows visitType, so for an unknown type it gets the previous type
        // again.
        DateRangeState.mode = visitType
        // Visibility follows event.show for every type, including type 1 and values the when above
        // ignores.
        mFlCategoryContainer.visibility=if (event.show) View.VISIBLE else View.GONE
    }
}
