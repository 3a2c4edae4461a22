/*
 * Hosts one of four activation views, chosen by the integer passed to newInstance. Groups 1 and 2
 * show three tabs each and group 3 shows two, all over a ViewPager of ActivateInterFragment pages,
 * while group 4 puts a single ActivateInterFragment into a plain container. initViews reads the
 * argument, reveals the matching tab strip, builds the pager adapter and simulates a click on the
 * first tab so the first page and its highlighting are set from the start. Each tab listener moves
 * the pager and restyles every tab in its group, and count events arriving on the main thread
 * rewrite all tab labels.
 */
package com.ralnevex.insurance.function.cloudactivate.fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ralnevex.common.R.color
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivateCountRefreshResultEvent
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.CloudActivateCountEntity
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FragmentProvider
import com.ralnevex.insurance.customer.PlanTabPagerAdapter
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.pairOf
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class ActivateOuterFragment : BaseFragment<DialogViewModel>(), FragmentProvider {

    override fun getLayoutId4(): Int
        = R.layout.br_m_insurance_fragment_activate_outer

    override fun isEventBusEnabled(): Boolean
        = true

    /**
     * Both colours are resolved once, on first use, from the application context rather than from
     * this fragment's context.
     */
    private val mTextSelectedColor by lazy {
        ContextCompat.getColor(InsuranceApplication.application, color.br_color_335dff)
    }
    private val mTextNormalColor by lazy {
        ContextCompat.getColor(InsuranceApplication.application, color.br_color_323232)
    }
    /**
     * Each view is bound lazily by id. initViews makes visible only the strip or container that
     * belongs to the chosen group.
     */
    private val mTabLayout: LinearLayout? by bindView<LinearLayout>(R.id.ll_tab)

    private val mTvUnActivate: TextView? by bindView<TextView>(R.id.tv_un_activate)

    private val mTvMyActivate: TextView? by bindView<TextView>(R.id.tv_my_activate)

    private val mTvOtherActivate: TextView? by bindView<TextView>(R.id.tv_other_activate)

    private val mTabRightActiveLayout: LinearLayout? by bindView<LinearLayout>(R.id.ll_tab_right_activate)

    private val mTvRightActivate: TextView? by bindView<TextView>(R.id.tv_right_activate)

    private val mTvAutoActivate: TextView? by bindView<TextView>(R.id.tv_auto_activate)

    private val mTvActivateNoLogin: TextView? by bindView<TextView>(R.id.tv_activate_no_login)

    private val mTabLayoutLogin: LinearLayout? by bindView<LinearLayout>(R.id.ll_tab_login)

    private val mTvLoginApp: TextView? by bindView<TextView>(R.id.tv_login_app)

    private val mTvLoginSmallProgram: TextView? by bindView<TextView>(R.id.tv_login_wx_small_program)

    private val mViewPager: ViewPager? by bindView<ViewPager>(R.id.viewPager)

    private val mContainer: FrameLayout? by bindView<FrameLayout>(R.id.container)

    /**
     * Set in initViews for groups 1 to 3 only. It stays null for group 4 and for any other
     * argument value.
     */
    private var adapter: PlanTabPagerAdapter? = null

    companion object {
        /**
         * Stores the group under the key "kt", which initViews reads back. Values other than 1 to
         * 4 match no branch there, so no pager, tabs or child fragment are set up.
         */
        fun newInstance(type: Int): ActivateOuterFragment {
            val fragment = ActivateOuterFragment()
            val bundle = Bundle()
            bundle.putInt("kt", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Colour and typeface always change together, so one call fully restyles a tab. A null view is
     * ignored.
     */
    private fun setTabSelected(textView: TextView?, isSelected: Boolean) {
        textView?.setTextColor(if (isSelected) mTextSelectedColor else mTextNormalColor)
        textView?.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which matters because updateTabTitles
     * writes to TextViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivateCountEvent(event: ActivateCountRefreshResultEvent) {
        updateTabTitles(event.data)
    }

    /**
     * Every label is rewritten, whatever group is showing, so views in hidden strips still receive
     * text. Each count is looked up by the same pair that initViews passes to
     * ActivateInterFragment.newInstance for that page; for example, findCount(1, 2) labels the
     * second tab of group 1. The result is appended in parentheses, so a count of 5 gives
     * "label(5)".
     */
    @SuppressLint("SetTextI18n")
    fun updateTabTitles(entity: CloudActivateCountEntity) {
        mTvUnActivate?.text = getString(R.string.br_m_insurance_un_activate) + "(" + entity.findCount(
            1,
            1
        ) + ")"
        mTvMyActivate?.text = getString(R.string.br_m_insurance_my_activate) + "(" + entity.findCount(
            1,
            2
        ) + ")"
        mTvOtherActivate?.text = getString(R.string.br_m_insurance_other_activate) + "(" + entity.findCount(
            1,
            3
        ) + ")"

        // Unlike the other groups, these three labels are literals written in code, not string
        // resources.
        mTvRightActivate?.text = "权益激活(" + entity.findCount(2, 12) + ")"
        mTvAutoActivate?.text = "自动云激活(" + entity.findCount(2, 13) + ")"
        mTvActivateNoLogin?.text = "激活未登录(" + entity.findCount(2, 14) + ")"

        mTvLoginApp?.text = getString(R.string.br_m_insurance_login_app) + "(" + entity.findCount(
            3,
            10
        ) + ")"
        mTvLoginSmallProgram?.text = getString(R.string.br_m_insurance_login_small_program) + "(" + entity.findCount(
            3,
            11
        ) + ")"
    }

    override fun initViews() {
        super.initViews()
        // "kt" selects which group of tabs is shown
        when (arguments?.get("kt")) {
            // Adapter pages follow tab order, so tab n maps to currentItem n. performClick runs
            // tabClickListener once, which selects page 0, styles the tabs and also sends one
            // tracking event at start-up.
            1 -> {
                mTabLayout?.visibility = View.VISIBLE
                mViewPager?.visibility = View.VISIBLE
                adapter =
                    PlanTabPagerAdapter(
                        arrayListOf(
                            ActivateInterFragment.newInstance(1, 1),
                            ActivateInterFragment.newInstance(1, 2),
                            ActivateInterFragment.newInstance(1, 3)
                        ), childFragmentManager
                    )
                mViewPager?.adapter = adapter
                mTvUnActivate?.setOnClickListener(tabClickListener)
                mTvMyActivate?.setOnClickListener(tabClickListener)
                mTvOtherActivate?.setOnClickListener(tabClickListener)
                mTvUnActivate?.performClick()
            }
            // Mirrors group 1, with its own strip, its own listener and the tab pairs 12 to 14.
            2 -> {
                mTabRightActiveLayout?.visibility = View.VISIBLE
                mViewPager?.visibility = View.VISIBLE
                adapter =
                    PlanTabPagerAdapter(
                        arrayListOf(
                            ActivateInterFragment.newInstance(2, 12),
                            ActivateInterFragment.newInstance(2, 13),
                            ActivateInterFragment.newInstance(2, 14)
                        ), childFragmentManager
                    )
                mViewPager?.adapter = adapter
                mTvRightActivate?.setOnClickListener(rightTabClickListener)
                mTvAutoActivate?.setOnClickListener(rightTabClickListener)
                mTvActivateNoLogin?.setOnClickListener(rightTabClickListener)
                mTvRightActivate?.performClick()
            }
            // Only two pages here. Its listener, unlike the other two, sends no tracking event.
            3 -> {
                mTabLayoutLogin?.visibility = View.VISIBLE
                mViewPager?.visibility = View.VISIBLE
                adapter =
                    PlanTabPagerAdapter(
                        arrayListOf(
                            ActivateInterFragment.newInstance(3, 10),
                            ActivateInterFragment.newInstance(3, 11)
                        ), childFragmentManager
                    )
                mViewPager?.adapter = adapter
                mTvLoginApp?.setOnClickListener(loginTabClickListener)
                mTvLoginSmallProgram?.setOnClickListener(loginTabClickListener)
                mTvLoginApp?.performClick()
            }
            // There are no tabs or pager: one page is added into the container by a child fragment
            // transaction, and adapter stays null.
            4 -> {
                mContainer?.visibility = View.VISIBLE
                childFragmentManager.beginTransaction()
                    .add(R.id.container, ActivateInterFragment.newInstance(4, 6)).commit()
            }
        }
    }

    /**
     * Returns this same instance to FragmentProvider callers.
     */
    override fun getFragment(): Fragment {
        return this
    }

    /**
     * Declared after initViews in the source, but property initializers run when the fragment is
     * constructed. The listener therefore already exists when initViews attaches it.
     */
    private val tabClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view) {
            mTvUnActivate -> {
                mViewPager?.currentItem = 0
                setTabSelected(mTvUnActivate, true)
                setTabSelected(mTvMyActivate, false)
                setTabSelected(mTvOtherActivate, false)
            }
            mTvMyActivate -> {
                mViewPager?.currentItem = 1
                setTabSelected(mTvUnActivate, false)
                setTabSelected(mTvMyActivate, true)
                setTabSelected(mTvOtherActivate, false)
            }
            mTvOtherActivate -> {
                mViewPager?.currentItem = 2
                setTabSelected(mTvUnActivate, false)
                setTabSelected(mTvMyActivate, false)
                setTabSelected(mTvOtherActivate, true)
            }
        }
        // Tracking runs after the when and reads the page that was just set: tapping the second
        // tab sets currentItem 1 and reports twoLevelType 2. A click from any other view still
        // reports the current page, and a null pager gives 0 + 1 = 1.
        EventTracker.trackEventMap(
            100300,
            mapOf(pairOf("oneLevelType ", 1), pairOf("twoLevelType", (mViewPager?.currentItem ?: 0) + 1))
        )
    }

    /**
     * Same scheme as tabClickListener, but for group 2, and reported with oneLevelType 2.
     */
    private val rightTabClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view) {
            mTvRightActivate -> {
                mViewPager?.currentItem = 0
                setTabSelected(mTvRightActivate, true)
                setTabSelected(mTvAutoActivate, false)
                setTabSelected(mTvActivateNoLogin, false)
            }
            mTvAutoActivate -> {
                mViewPager?.currentItem = 1
                setTabSelected(mTvRightActivate, false)
                setTabSelected(mTvAutoActivate, true)
                setTabSelected(mTvActivateNoLogin, false)
            }
            mTvActivateNoLogin -> {
                mViewPager?.currentItem = 2
                setTabSelected(mTvRightActivate, false)
                setTabSelected(mTvAutoActivate, false)
                setTabSelected(mTvActivateNoLogin, true)
            }
        }
        EventTracker.trackEventMap(
            100300,
            mapOf(pairOf("oneLevelType ", 2), pairOf("twoLevelType", (mViewPager?.currentItem ?: 0) + 1))
        )
    }

    /**
     * Switches between the two group 3 pages and restyles both tabs so that exactly one appears
     * selected.
     */
    private val loginTabClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (view) {
            mTvLoginApp -> {
                mViewPager?.currentItem = 0
                setTabSelected(mTvLoginApp, true)
                setTabSelected(mTvLoginSmallProgram, false)
            }
            mTvLoginSmallProgram -> {
                mViewPager?.currentItem = 1
                setTabSelected(mTvLoginApp, false)
                setTabSelected(mTvLoginSmallProgram, true)
            }
        }
    }
}
