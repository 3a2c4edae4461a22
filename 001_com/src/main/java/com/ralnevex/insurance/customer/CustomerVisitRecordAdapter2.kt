/*
 * Binds visit-record Orders into list rows with a header avatar, a relative submit time, the
 * content and an optional status badge. detailMode is fixed at construction and switches the row
 * layout. It picks the detail submit time, limits content to two ellipsized lines at a smaller
 * text size, and hides the status area. Clicks on the header and on the whole row go to separate
 * callbacks. updateData either replaces the list or appends to it, and notifies the matching
 * range.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.BrHeaderView

class CustomerVisitRecordAdapter2(
    data: MutableList<Order>,
    private val detailMode: Boolean,
    private val detailClickListener: (Order) -> Unit,
    private val headerClickListener: (Order) -> Unit,
) : BaseListAdapter2<Order, BaseViewHolder2>(R.layout.br_m_insurance_item_customer_visit_records_complete, data) {

    /**
     * All binding happens in this position-aware overload, and the two-argument convert is left
     * empty.
     */
    override fun convert(helper: BaseViewHolder2, item: Order, position: Int) {
        // Only the first row hides view_null. INVISIBLE keeps the space it takes, unlike GONE.
        helper.getView<View>(R.id.view_null).visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
        helper.setText(
            R.id.submit_time,
            DateFormatUtils.formatRelativeDay(
                (if (detailMode) item.detailSubmitTime else item.submitTime) ?: 0L
            )
        )
        helper.getView<BrHeaderView>(R.id.bhv_header).apply {
            setHeaderUrl(
                item.headerUrl,
                item.headerId,
                when {
                    // Picks the display name in order: name, then nickName, then the "unknown"
                    // string. TextUtils.isEmpty counts both null and "" as empty.
                    !TextUtils.isEmpty(item.name) -> item.name
                    !TextUtils.isEmpty(item.nickName) -> item.nickName
                    else -> InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
                }
            )
        }
        // Because detailMode never changes for an adapter, recycled rows never need these
        // detail-only settings undone.
        if (detailMode) {
            helper.getView<View>(R.id.ll_status).visibility = View.GONE
            val textView = helper.getView<TextView>(R.id.content)
            textView!!.apply {
                setLines(2)
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    AppContext.getContext().resources.getDimensionPixelOffset(dimen.x30).toFloat()
                )
            }
        }
        helper.setText(R.id.content, item.content ?: "")
        val tvStatus = helper.getView<TextView>(R.id.status)
        val llStatus = helper.getView<View>(R.id.ll_status)
        // Status 2 shows the pass text in green and status 3 shows the invalid text in a skin
        // colour. In both cases ll_status is visible only outside detail mode.
        if (item.status == 2) {
            tvStatus.text =
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_visit_records_list_visit_status_pass)
            tvStatus.setTextColor(
                ContextCompat.getColor(
                    tvStatus.context,
                    com.ralnevex.common.R.color.br_color_00b63c
                )
            )
            llStatus!!.visibility = if (detailMode) View.GONE else View.VISIBLE
        } else if (item.status == 3) {
            tvStatus.text =
                InsuranceApplication.application.getString(R.string.br_m_insurance_customer_visit_records_list_visit_status_invalid)
            tvStatus.setTextColor(
                ContextCompatHelper.getSkinColor(
                    tvStatus.context,
                    R.color.br_color_335dff
                )
            )
            llStatus!!.visibility = if (detailMode) View.GONE else View.VISIBLE
        } else {
            // Any other status hides the whole status area, so stale text left in tvStatus from a
            // recycled row is not seen.
            llStatus!!.visibility = View.GONE
        }
        // The header has its own click, so tapping the avatar calls headerClickListener instead of
        // detailClickListener.
        helper.setOnClickListener(R.id.bhv_header) {
            headerClickListener.invoke(item)
        }
        helper.itemView.setOnClickListener {
            detailClickListener.invoke(item)
        }
    }

    // Binding is done in convertWithPosition.
    override fun convert(helper: BaseViewHolder2, item: Order) {
    }

    /**
     * With clear, the old rows are removed and the new list is added, then a full refresh follows.
     * Without clear, the new items are appended and only they are announced. For example, 10 rows
     * plus 5 new ones gives notifyItemRangeInserted(10, 5).
     */
    fun updateData(data: MutableList<Order>, clear: Boolean) {
        val oldCount = mData.size
        if (clear) {
            mData.clear()
            notifyItemRangeRemoved(0, oldCount)
            mData.addAll(data)
            notifyDataSetChanged()
        } else {
            mData.addAll(data)
            notifyItemRangeInserted(oldCount, data.size)
        }
    }
}
