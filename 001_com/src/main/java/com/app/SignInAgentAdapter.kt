package com.app

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.ScanAgentInfo

/**
 * The agents who scanned at a sign-in activity: name, job number and sign-in count; a tap hands
 * the agent to [onItemClick].
 */
class SignInAgentAdapter(
    list: MutableList<ScanAgentInfo>,
    layoutRes: Int,
    private val onItemClick: (ScanAgentInfo) -> Unit
) : BaseListAdapter2<ScanAgentInfo, BaseViewHolder2>(layoutRes, list) {

    override fun convert(helper: BaseViewHolder2, item: ScanAgentInfo) {
        helper.setText(R.id.tv_name, item.scanName)
        helper.setText(R.id.tv_job_number, item.jobNumber)
        helper.setText(R.id.tv_sign_count, item.signCount.toString())
        helper.itemView.setOnClickListener { onItemClick(item) }
    }

    /** Shows the layout [layoutRes] (inflated for [recyclerView]) while there are no rows. */
    fun setEmptyView(layoutRes: Int, recyclerView: RecyclerView?) {
        val parent = recyclerView ?: return
        setEmptyView(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    /** A refresh replaces the rows; a later page is appended. */
    fun updateItems(items: List<ScanAgentInfo>?, isRefresh: Boolean) {
        if (isRefresh) setNewData(items.orEmpty()) else addData(items.orEmpty())
    }
}
