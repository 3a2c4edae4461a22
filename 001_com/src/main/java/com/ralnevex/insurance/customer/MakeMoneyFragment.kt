/*
 * Shows one page of a paged make-money card and, when the manage text is tapped, fetches referral
 * data and opens a referral screen with the tapped card's matching entries moved to the front.
 * newInstance stores the page number, page count and card data in delegated properties, which
 * onViewReady later reads to fill the index, total and content views, while initViews wires the
 * click. A click that passes ClickGuard shows loading and flags the repository as requesting. Both
 * repository callbacks dismiss loading first, then pick a screen or a toast.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindOptionalView

class MakeMoneyFragment : BaseFragment<DialogViewModel>() {
    /**
     * Views are bound optionally, so each is null when the layout lacks that id; every use goes
     * through a safe call.
     */
    val mLlIndex: LinearLayout? by bindOptionalView(R.id.ll_index)
    val mTvIndex: TextView? by bindOptionalView(R.id.tv_index)
    val mTvTotal: TextView? by bindOptionalView(R.id.tv_total)
    val mTvContent: TextView? by bindOptionalView(R.id.tv_content)
    val mTvManage: TextView? by bindOptionalView(R.id.tv_manage)

    /**
     * Set only through newInstance; these must be assigned before onViewReady reads them.
     */
    private var mData by argumentOrNothing<MakeMoneyDialog>()
    private var mIndex by argumentOrNothing<Int>()
    private var mTotal by argumentOrNothing<Int>()

    @SensorsDataInstrumented
    private fun onViewClicked(view: View) {
        if (ClickGuard.allowClick()) {
            showLoading()
            CustomerReferralRepository.requesting = true
            CustomerReferralRepository.request(object : CustomerReferralRepository.Callback {
                override fun onSuccess(entity: CustomerReferralResponseEntity) {
                    dismissLoading()
                    if (!entity.customerMakeMoneyInfoList.isNullOrEmpty()) {
                        // 排序：把点击的卡片放在第一个
                        run {
                            // 点击了哪个
                            val type = mData.type
                            val twoLevelType = mData.twoLevelType

                            // 已选中的放到哪个位置
                            var index = 0

                            // 点击的是哪个，需要跟数据匹配
                            // 1. 类型（type）一致
                            // 2. twoLevelType一致
                            val indexList = arrayListOf<Int>()
                            // Collects, in ascending order, the positions whose wordsEntity has a
                            // non-null type and twoLevelType that both equal the tapped card's.
                            entity.customerMakeMoneyInfoList?.forEachIndexed { idx, it ->
                                val otherType = it.wordsEntity?.type
                                val otherTwoLevelType = it.wordsEntity?.twoLevelType
                                if (otherType != null && type == otherType) {
                                    if (otherTwoLevelType != null && twoLevelType == otherTwoLevelType) {
                                        indexList.add(idx)
                                    }
                                }
                            }
                            // Example: list A,B,C,D with matches at 1 and 3; B is inserted at 0
                            // and the old B at 2 is removed, giving B,A,C,D; then D is inserted at
                            // 1 and the old D at 4 is removed, giving B,D,A,C. Ascending order
                            // keeps each later index valid, since moved items come from before it.
                            indexList.forEach {
                                entity.customerMakeMoneyInfoList?.get(it)?.let { it2 ->
                                    entity.customerMakeMoneyInfoList?.add(index, it2)
                                    // 插入后原位置后移一位
                                    entity.customerMakeMoneyInfoList?.removeAt(it + 1)
                                }
                                index += 1
                            }
                        }


                        context?.let { CustomerReferralActivity.start(it, entity) }
                    } else {
                        // An empty or null list falls back to the bubble screen, or to a toast
                        // when there is no bubble entity either.
                        if (entity.recommendBubbleEntity != null) {
                            context?.let { CustomerReferralEmptyActivity.start(it, entity.recommendBubbleEntity) }
                        } else {
                            ToastUtil2.show(context, "\u6b63\u5728\u4e3a\u60a8\u751f\u6210\u6570\u636e\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    dismissLoading()
                    ToastUtil2.show(context, message)
                }
            })
        }
        // Runs whether or not the click guard let the request through.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun initViews() {
        super.initViews()
        mTvManage?.setOnClickListener {
            onViewClicked(it)
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        mTvIndex?.text = mIndex.toString()
        // The page count is passed as the format argument of the total-page string resource.
        mTvTotal?.text = getString(R.string.br_m_insurance_task_v2_total_page, mTotal)
        // Example: content "earn {n}" with number 5 becomes "earn 5"; content without the
        // placeholder is shown unchanged.
        if (mData.content?.contains("{n}") == true) {
            mTvContent?.text = mData.content?.replace("{n}", mData.number.toString())
        } else {
            mTvContent?.text = mData.content
        }
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_task_make_money_v2

    companion object {
        fun newInstance(index: Int, pageSize: Int, data: MakeMoneyDialog): MakeMoneyFragment {
            return MakeMoneyFragment().apply {
                this.mIndex = index
                this.mTotal = pageSize
                this.mData = data
            }
        }
    }

}
