/*
 * Hosts a customer's phone-visit records as four swipeable lists in a ViewPager. newInstance
 * stores the customer id, starting tab and optional H5 config through argument-backed properties.
 * onViewReady then uses them to build the child fragments, the adapter and the first page. A
 * TabSwitchEvent of type 2 received on the main thread can later move the pager to another page.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.PhoneVisitRecordListH5Entity
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.PlanTabPagerAdapter
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.TouchRecordSet
import com.ralnevex.insurance.customer.VideoHistoryPresenter
import com.ralnevex.insurance.customer.argumentNullable
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.resolveColor
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhoneVisitFragment: BaseFragment<VideoHistoryPresenter>(), TouchRecordSet {
    companion object {
        /**
         * With no arguments, this gives customer 0, tab 0 and no H5 config.
         */
        fun newInstance(customerId: Long = 0, initialTab: Int = 0, h5Config: PhoneVisitRecordListH5Entity? = null): PhoneVisitFragment {
            return PhoneVisitFragment().apply {
                mCustomerId = customerId
                this.initialTab = initialTab
                mH5ConfigEntity = h5Config
            }
        }
    }

    /**
     * This same pager is returned as the state view and receives every page change made here.
     */
    private val mViewPage: ViewPager by bindView(R.id.viewPager)
    private var adapter: PlanTabPagerAdapter? = null
    private var initialTab: Int by argumentOrNothing()
    private var mCustomerId: Long by argumentOrNothing()
    private var mH5ConfigEntity by argumentNullable<PhoneVisitRecordListH5Entity?>()

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_phone_visit

    /**
     * Returns true so the base class can enable event delivery, which the onTabSwitchEvent
     * subscription depends on.
     */
    override fun isEventBusEnabled(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSwitchEvent(event: TabSwitchEvent) {
        // Events of any other type are ignored here.
        if (event.type == 2) {
            // Before onViewReady assigns the adapter, the count falls back to 0, so only position
            // 0 passes the check below.
            val count = adapter?.count ?: 0
            if (event.position in 0..count) {
                mViewPage.currentItem = event.position
            }
        }
    }

    override fun getStateView(): View = mViewPage

    private val mTextSelectedColor by lazy { resolveColor(context!!, R.color.br_color_335dff) }
    private val mTextNormalColor by lazy { resolveColor(context!!, com.ralnevex.common.R.color.br_color_969696) }

    override fun createPresenter(): VideoHistoryPresenter {
        // The presenter gets the customer id that newInstance stored.
        return VideoHistoryPresenter(this, mCustomerId)
    }

    override fun onViewReady() {
        super.onViewReady()
        // List order is tab order. Tabs 0 and 3 use the same class and differ only in
        // isAll.
        val fragments = arrayListOf<FragmentProvider>(
            CustomerVisitRecordsCompleteListFragment.newInstance(
                customerId = mCustomerId,
                isAll = true,
                h5ConfigEntity = mH5ConfigEntity
            ),
            CustomerVisitRecordsUntreatedListFragment.newInstance(
                customerId = mCustomerId,
                uploadLocalData = initialTab == 1,
                h5ConfigEntity = mH5ConfigEntity
            ),
            CustomerVisitRecordsUnUploadFragment.newInstance(
                isJumpUpload = initialTab == 1,
                h5ConfigEntity = mH5ConfigEntity
            ),
            CustomerVisitRecordsCompleteListFragment.newInstance(
                customerId = mCustomerId,
                isAll = false,
                h5ConfigEntity = mH5ConfigEntity,
            )
        )
        //管理FG
        adapter =
            PlanTabPagerAdapter(fragments, childFragmentManager)
        // 设置 Adapter
        mViewPage.adapter = adapter
        // Any value outside 0..3, such as 5 or -1, opens tab 0. Tab 1 also sets uploadLocalData
        // and isJumpUpload on two of the children above.
        if (initialTab in 0..3){
            mViewPage.currentItem = initialTab
        } else {
            mViewPage.currentItem = 0
        }
    }


}
