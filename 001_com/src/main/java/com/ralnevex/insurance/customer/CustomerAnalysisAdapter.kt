/*
 * Binds each shared-customer row: the header, the display name, the sex icon, the content text,
 * and a nested list of viewing records that folds to three entries when there are more than three.
 * Clicks on the row and on the follow-up text go out through the two constructor callbacks, each
 * with the bound item. The expand/collapse state lives in local variables captured by the toggle
 * listener, so it resets to folded each time a row is rebound. setData either appends to the
 * backing list or clears it first, then redraws every row.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as BrCommonR
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.widget.BrHeaderView

class CustomerAnalysisAdapter(
    data: MutableList<ShareCustomerEntity>,
    val followUpClickListener: (ShareCustomerEntity) -> Unit,
    val itemClickListener: (ShareCustomerEntity) -> Unit
) : BaseListAdapter2<ShareCustomerEntity, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_analysis, data) {

    /**
     * The display name is remarkName when that is non-empty, otherwise name. A sex of "M" or "F"
     * picks the matching icon, and any other value, including null, hides the icon.
     */
    override fun convert(helper: BaseViewHolder2, item: ShareCustomerEntity, position: Int) {
        val bhWhoWatched = helper.getView<BrHeaderView>(R.id.bhv_header)
        val sex = helper.getView<ImageView>(R.id.iv_sex)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        val recycler = helper.getView<RecyclerView>(R.id.recycler_view)
        val llOpenStop = helper.getView<LinearLayout>(R.id.ll_open_stop)
        val tvZoom = helper.getView<TextView>(R.id.tv_zoom)
        val ivZoomStatus = helper.getView<ImageView>(R.id.iv_zoom_status)
        bhWhoWatched.setHeaderUrl(item.head, item.customerId, item.name)
        if (!item.remarkName.isNullOrEmpty()) {
            tvName.text = item.remarkName
        } else {
            tvName.text = item.name
        }
        if (item.sex == "M") {
            sex.visibility = View.VISIBLE
            sex.background = ContextCompat.getDrawable(InsuranceApplication.application, BrCommonR.mipmap.br_ic_male)
        } else if (item.sex == "F") {
            sex.visibility = View.VISIBLE
            sex.background = ContextCompat.getDrawable(InsuranceApplication.application, BrCommonR.mipmap.br_ic_female)
        } else {
            sex.visibility = View.GONE
        }
        helper.setText(R.id.tv_type, item.content)
        val tvFollowUp = helper.getView<TextView>(R.id.tv_follow_up)

        tvFollowUp.tag = item
        tvFollowUp.setOnClickListener {
            followUpClickListener.invoke(item)
        }

        helper.itemView.setOnClickListener {
            itemClickListener.invoke(item)
        }

        // The footer spacer shows only on the last row, and never when that row is the only one:
        // with one item, position 0 is last but the spacer stays hidden.
        helper.getView<Space>(R.id.v_footer).visibility =
            if (position != 0 && position == itemCount - 1) View.VISIBLE else View.GONE
        recycler.layoutManager = LinearLayoutManager(InsuranceApplication.application)

        //被谁看过
        val data = item.recordList
        // whoWatchedAdapter stays null when recordList is null or empty, so the toggle's
        // setNewData calls then do nothing.
        var whoWatchedAdapter: WhoWatchedCardAdapter? = null
        val subData = mutableListOf<InsuranceRecord>()
        var isShowAll = false
        //超过三条时折叠
        if (data.isNullOrEmpty()) {
            llOpenStop?.visibility = View.GONE
        } else {
            // With more than three records only the first three are shown, because the loop adds
            // only while subData holds 0, 1 or 2 items. For example, five records give three shown
            // rows.
            if (data.size > 3) {
                llOpenStop.visibility = View.VISIBLE
                tvZoom.text = InsuranceApplication.application.getString(BrCommonR.string.br_watched_open)
                ivZoomStatus.background =
                    ContextCompat.getDrawable(InsuranceApplication.application, BrCommonR.mipmap.br_icon_arrow_down)
                subData.clear()
                for (recordItem: InsuranceRecord in  data) {
                    if (subData.size <= 2) {
                        subData.add(recordItem)
                    }
                }
                whoWatchedAdapter = WhoWatchedCardAdapter(subData)
                recycler.adapter = whoWatchedAdapter
            } else {
                llOpenStop.visibility = View.GONE
                whoWatchedAdapter = WhoWatchedCardAdapter(data)
                recycler.adapter = whoWatchedAdapter
            }
        }
        // The listener is set even when the toggle is hidden. Collapsing rebuilds the same
        // first-three list from recordList, and expanding hands the full recordList to the nested
        // adapter.
        llOpenStop.setOnClickListener {
            if (isShowAll) {
                isShowAll = false
                tvZoom.text = InsuranceApplication.application.getString(BrCommonR.string.br_watched_open)
                ivZoomStatus.background =
                    ContextCompat.getDrawable(InsuranceApplication.application, BrCommonR.mipmap.br_icon_arrow_down)
                subData.clear()
                item.recordList?.let {
                    for (recordItem: InsuranceRecord in it) {
                        if (subData.size <= 2) {
                            subData.add(recordItem)
                        }
                    }
                }
                whoWatchedAdapter?.setNewData(subData)
            } else {
                isShowAll = true
                tvZoom.text = InsuranceApplication.application.getString(BrCommonR.string.br_health_card_watched_close)
                ivZoomStatus.background =
                    ContextCompat.getDrawable(InsuranceApplication.application, R.mipmap.br_m_insurance_icon_customer_stop)
                item.recordList?.let { whoWatchedAdapter?.setNewData(it) }
            }
        }

    }

    override fun convert(helper: BaseViewHolder2, item: ShareCustomerEntity) {

    }

    /**
     * When isRefresh is true the new rows replace the old ones; when it is false they are appended
     * after the existing rows.
     */
    fun setData(data: List<ShareCustomerEntity>, isRefresh: Boolean) {
        if (isRefresh) {
            mData.clear()
        }
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
