/*
 * Hosts three MeetingFragment pages for one customer in a ViewPager and changes the page on
 * EventBus tab events. newInstance sets the customer id before the fragment is attached.
 * onViewReady then builds the pages and the adapter. onTabSwitchEvent reads the adapter's count,
 * which falls back to 0 while the adapter is still null.
 */
package com.ralnevex.insurance.function.customer.main.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.FragmentListPagerAdapter
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.TabSwitchEvent
import com.ralnevex.insurance.customer.argumentOrNothing
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class MeetingContainerFragment : BaseFragment<DialogViewModel>() {

	private var mCustomerId: Long by argumentOrNothing()

	private var pagerAdapter: FragmentListPagerAdapter? = null

	override fun getStateView(): View {
		return mViewPage
	}

	companion object {
		fun newInstance(customerId: Long): MeetingContainerFragment {
			val fragment = MeetingContainerFragment()
			fragment.mCustomerId = customerId
			return fragment
		}
	}

	override fun onViewReady() {
		super.onViewReady()

		// The child manager ties the pages' lifecycle to this fragment rather than to the
		// activity.
		val fm = childFragmentManager

		val fragments = arrayListOf(
				MeetingFragment.newInstance(mCustomerId, -1),
				MeetingFragment.newInstance(mCustomerId, 1),
				MeetingFragment.newInstance(mCustomerId, 2))

		pagerAdapter = FragmentListPagerAdapter(fm, fragments)

		// A limit of 3 covers all three pages, so none are destroyed while swiping.
		mViewPage.offscreenPageLimit = 3
		mViewPage.adapter = pagerAdapter
	}

	override fun getLayoutId4(): Int {
		return R.layout.br_m_insurance_fragment_meeting_container
	}

	override fun isEventBusEnabled(): Boolean {
		return true
	}

	override fun createPresenter(): DialogViewModel {
		return DialogViewModel(this)
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onTabSwitchEvent(event: TabSwitchEvent) {
		if (event.type != 3) {
			return
		}
		val count = pagerAdapter?.count ?: 0
		// With three pages the count is 3, so position 1 selects the second page; negative
		// positions are ignored, and the switch is made without animation.
		if (event.position in 0..count) {
			mViewPage.setCurrentItem(event.position, false)
		}
	}

	private val mViewPage: ViewPager by bindView(R.id.viewPager)
}
