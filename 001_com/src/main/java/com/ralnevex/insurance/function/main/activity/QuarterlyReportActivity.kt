/*
 * Shows a user's quarterly report as counts, a tip level and a ring progress bar, filled in from
 * an AIUserInfo result. The activity builds a QuarterlyReportPresenter with itself as the
 * ResultListener2, asks it to refresh in initView, and writes the values into the views when
 * onResult is called. Every view is bound optionally, so each write is skipped when that view is
 * missing from the layout. The start helper opens the screen only when isAppActive reports true,
 * and otherwise shows an error toast.
 */
package com.ralnevex.insurance.function.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AIUserInfo
import com.ralnevex.insurance.customer.CountFormatter3
import com.ralnevex.insurance.customer.QuarterlyReportPresenter
import com.ralnevex.insurance.customer.ResultListener2
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.function.main.widget.EndColorfulRingProgressBar
import kotterknife.bindOptionalView

class QuarterlyReportActivity:BaseActivity<QuarterlyReportPresenter>(),ResultListener2{
    override fun getLayoutId2(): Int =R.layout.br_m_insurance_activity_quarterly_report

    private val mTvLeftNum: TextView? by bindOptionalView(R.id.tv_left_num)
    private val mTvRightNum: TextView? by bindOptionalView(R.id.tv_right_num)
    private val mTvReportTipLevel: TextView? by bindOptionalView(R.id.tv_report_tip_level)
    private val mTvReportTipNum: TextView? by bindOptionalView(R.id.tv_report_tip_num)
    private val mTvNum: TextView? by bindOptionalView(R.id.tv_center_num)
    private val mTvLeftNumCompany: TextView? by bindOptionalView(R.id.tv_left_num_company)
    private val mCrpPro: EndColorfulRingProgressBar? by bindOptionalView(R.id.crp_pro)
    private val mSVReport: NestedScrollView? by bindOptionalView(R.id.sv_report)
    private val mLevelBottom: LinearLayout? by bindOptionalView(R.id.ll_level_bottom)

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_ai_insurance);


        // Starts loading; the report values reach the views only through onResult, not from this
        // call.
        presenter?.refresh()
        }

    override fun createPresenter(): QuarterlyReportPresenter? = QuarterlyReportPresenter(this)

    /**
     * Hands the scroll view to BaseActivity as this screen's content view.
     */
    override fun getContentView(): View? = mSVReport

    override fun initData(data: Bundle?) {

    }

    companion object {
        fun start(context: Context){
            if (isAppActive(context)){
                val intent=Intent(context,QuarterlyReportActivity::class.java)

                context.startActivity(intent)
            }else ToastUtils.showError()

        }
    }

    override fun onResult(userInfo: AIUserInfo) {
        val seasonProgress = userInfo.seasonProgress

        seasonProgress?.let{
            it.personNum?.let {
               // Picks the longer label only when the count is above 10000; for example, 10001
               // gives br_report_person_long, while exactly 10000 gives br_report_person.
               if ( it - 10000>0){
                   mTvLeftNumCompany?.text=getString(com.ralnevex.common.R.string.br_report_person_long)
               }else{
                   mTvLeftNumCompany?.text=getString(com.ralnevex.common.R.string.br_report_person)
               }
            }
        }


        // If seasonProgress or personNum is null, the method returns here and leaves the right
        // number, the tips and the progress ring unchanged.
        mTvLeftNum?.text = CountFormatter3.format(seasonProgress?.personNum?:return)
        mTvRightNum?.text=seasonProgress?.rightNum.toString()
        if(userInfo.honorLevel==9){ //等级为 9 时隐藏
            // INVISIBLE keeps the block's space in the layout, so the surrounding views do not
            // shift.
            mLevelBottom?.visibility=View.INVISIBLE
        }else{
            mTvReportTipLevel?.text=seasonProgress?.reportTipLevel
            mTvReportTipNum?.text=seasonProgress?.reportTipNum.toString()
        }

        val percent=seasonProgress?.percent
        // The fraction is scaled and then truncated for the label; for example, percent 0.456
        // shows "45", while the ring on the next line receives 45.6.
        mTvNum?.text=(percent!! * 100).toInt().toString()
        mCrpPro?.setPercent(percent!! * 100)

    }

}
