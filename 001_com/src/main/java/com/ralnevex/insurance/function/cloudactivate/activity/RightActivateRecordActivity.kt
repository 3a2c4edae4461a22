/*
 * Shows a two-tab record screen whose pages are fragments built from the "tid" extra that start()
 * puts on the launching intent. initView sets the pager adapter, gives both tab containers one
 * shared click listener, and then simulates a click on the right-activate tab so that page 0 is
 * shown and styled first. Each tab click logs an event code, moves the pager and restyles both
 * tabs through updateTab, so one tab looks selected at a time.
 */
package com.ralnevex.insurance.function.cloudactivate.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.PlanTabPagerAdapter
import com.ralnevex.insurance.function.cloudactivate.fragment.ActivateInterFragment
import com.ralnevex.widget.viewpager.NoScrollViewPager
import kotterknife.bindView

/**
 * 权益激活记录
 *
 */
class RightActivateRecordActivity : BaseActivity<DialogViewModel>(){

    private val mTextSelectedColor by lazy { ContextCompat.getColor(this,R.color.br_color_335dff) }
    private val mTextNormalColor by lazy { ContextCompat.getColor(this,com.ralnevex.common.R.color.br_color_323232) }

    private val mAdapter by lazy {
        // The array order fixes pager positions: index 0 belongs to the right-activate tab and
        // index 1 to the ask-for tab, matching the currentItem values set in tabClickListener.
        // Both fragments read the same "tid" extra, which is null if the activity was started
        // without it.
        val fragments = arrayOf(ActivateInterFragment.newInstance(2,12, intent.getStringExtra("tid")), ActivateInterFragment.newInstance(1,0, intent.getStringExtra("tid")))
        PlanTabPagerAdapter(arrayListOf(*fragments), supportFragmentManager)
    }

    companion object {
        /**
         * Puts inviteId under the "tid" key, which mAdapter reads when it is first accessed in
         * initView.
         */
        fun start(activity: Activity, inviteId: String){
            activity.startActivity(Intent(activity,RightActivateRecordActivity::class.java).putExtra("tid",inviteId))
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_right_activate_record

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_title_activity_right_activate_record)
        mViewPager?.adapter = mAdapter
        mLlAskFor?.setOnClickListener(tabClickListener)
        mLlRightActivate?.setOnClickListener(tabClickListener)
        // Runs the listener's right-activate branch, so the first page and tab styling come from
        // the same code as a user tap.
        mLlRightActivate?.performClick()
    }

    private val tabClickListener = View.OnClickListener {
        // Matches the clicked view by identity against the bound containers, so a click from any
        // other view does nothing.
        when (it) {
            mLlRightActivate -> {
                EventTracker.trackCode(100304)
                mViewPager?.currentItem = 0
                updateTab(mTvAskFor, mLineAskFor, false)
                updateTab(mTvRightActivate, mLineRightActivate, true)
            }
            mLlAskFor -> {
                EventTracker.trackCode(100305)
                mViewPager?.currentItem = 1
                updateTab(mTvAskFor, mLineAskFor, true)
                updateTab(mTvRightActivate, mLineRightActivate, false)
            }
        }
    }

    private val mViewPager by bindView<NoScrollViewPager>(R.id.viewPager)
    private val mLlAskFor by bindView<LinearLayout>(R.id.ll_ask_for)
    private val mTvAskFor by bindView<TextView>(R.id.tv_ask_for)
    private val mLineAskFor by bindView<View>(R.id.line_ask_for)
    private val mLlRightActivate by bindView<LinearLayout>(R.id.ll_right_activate)
    private val mTvRightActivate by bindView<TextView>(R.id.tv_right_activate)
    private val mLineRightActivate by bindView<View>(R.id.line_right_activate)

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * An unselected tab's line becomes INVISIBLE rather than GONE, so it keeps its space and the
     * tab layout does not shift when the selection changes.
     */
    private fun updateTab(tvTop: TextView?, tvBottom: View?, isSelect: Boolean) {
        tvTop?.setTextColor(if (isSelect) mTextSelectedColor else mTextNormalColor)
        tvTop?.setTypeface(if (isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)  //字体加粗
        tvBottom?.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE //线
    }

}
