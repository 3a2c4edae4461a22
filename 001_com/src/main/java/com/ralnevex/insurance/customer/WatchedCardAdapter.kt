/*
 * Shows card-share trace records in a RecyclerView and picks one of two row layouts for each
 * record. getItemViewType maps a record's type to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder passes the record to that holder's bind. The
 * records live in the mutable list passed to the constructor, and appendData and prependData
 * change that list in place before a full refresh. Visitor rows hold a nested WhoWatchedAdapter
 * list of operations. It starts cut to three entries when there are more than three, with a toggle
 * to expand and collapse it.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R as CommonR
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.widget.BrHeaderView
import kotterknife.bindView
import kotlin.jvm.internal.Ref

class WatchedCardAdapter(
    private val mCardShareTraces: MutableList<HealthCardShareTraceEntity>
) : RecyclerView.Adapter<WatchedCardAdapter.WatchedViewHolder>() {


    // 根据不同的 type 返回不同的 viewType
    override fun getItemViewType(position: Int): Int {
        // Type 0 maps to 1 (TYPE_MY_CARD), and any other type maps to 2 (TYPE_VISITOR_CARD), so
        // these literals must stay equal to the constants.
        return if (mCardShareTraces[position].type == 0) 1 else 2
    }

    companion object {

        const val TYPE_VISITOR_CARD = 2
        const val TYPE_MY_CARD = 1

    }

    /**
     * Any viewType other than TYPE_MY_CARD gets the visitor layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchedViewHolder {
        val holder: WatchedViewHolder
        if (viewType == TYPE_MY_CARD) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_who_watched_card_myself, parent, false)
            holder = SelfViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_who_watched_card_visitor, parent, false)
            holder = VisitorViewHolder(view)
        }
        return holder
    }


    override fun onBindViewHolder(holderMy: WatchedViewHolder, position: Int) {

        holderMy.bind(position, mCardShareTraces[position])


    }

    override fun getItemCount(): Int = mCardShareTraces.size

    // 添加数据的方法
    fun appendData(data: List<HealthCardShareTraceEntity>) {
        // Changes the list the caller passed in, then redraws every row, because
        // notifyDataSetChanged gives no position details.
        mCardShareTraces.addAll(data)
        notifyDataSetChanged()
    }

    fun prependData(newData: List<HealthCardShareTraceEntity>) {
        // Inserts the new records ahead of the existing ones while keeping their order.
        mCardShareTraces.addAll(0, newData)
        notifyDataSetChanged()
    }

    abstract class WatchedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int, data: HealthCardShareTraceEntity)
    }


    inner class SelfViewHolder(itemView: View) : WatchedViewHolder(itemView) {

        val tvTime: TextView by bindView(R.id.tv_time)
        val tvShareTo: TextView by bindView(R.id.tv_share_to)

        override fun bind(position: Int, data: HealthCardShareTraceEntity) {
            // Only the first operation fills the row. When operationData is null or empty, both
            // text views are left as they were.
            if (!data.operationData.isNullOrEmpty()) {
                tvTime.text = data.operationData?.get(0)?.getCreateTime()?.let {
                    DateFormatUtils.formatMillis(
                        it,
                        DateFormatUtils.date.get()
                    )
                }
                tvShareTo.text = data.operationData?.get(0)?.getOperation()
            }


        }

    }

    inner class VisitorViewHolder(itemView: View) : WatchedViewHolder(itemView) {

        val tvVisitorName: TextView by bindView(R.id.tv_visitor_name)
        val recyclerView: RecyclerView by bindView(R.id.recycler_view)
        val llOpenStop: LinearLayout by bindView(R.id.ll_open_stop)
        val tvZoom: TextView by bindView(R.id.tv_zoom)
        val ivZoomStatus: ImageView by bindView(R.id.iv_zoom_status)
        val mBrHeader: BrHeaderView by bindView(R.id.bhv_header)


        /**
         * Each bind makes a new showAll flag and tempData list. The click listener set below
         * captures them, so the expanded state lasts only until the row is bound again.
         */
        override fun bind(position: Int, data: HealthCardShareTraceEntity) {

            // true -- 表示展示全部(没有截取显示三条)
            val showAll: Ref.BooleanRef = Ref.BooleanRef()
            // 临时数据
            val tempData: ArrayList<OperationData> = ArrayList()

            var mAdapter: WhoWatchedAdapter? = null

            tvVisitorName.text = tvVisitorName.toHalfWidth(data.nick)

            val userProfile = AccountSession.userManagerInstance.currentUser
            mBrHeader.setHeaderUrl(
                data.image,
                userProfile.uid,
                userProfile.name
            )

            // Creates a new layout manager on every bind.
            recyclerView.layoutManager = LinearLayoutManager(MainApplication.application)
            if (data.operationData.isNullOrEmpty()) {
                llOpenStop.visibility = View.GONE
            } else if ((data.operationData?.size ?: 0) > 3) {
                llOpenStop.visibility = View.VISIBLE
                tvZoom.text =
                    MainApplication.application.getString(CommonR.string.br_watched_open)
                ivZoomStatus.background = ContextCompat.getDrawable(
                    MainApplication.application,
                    CommonR.mipmap.br_icon_arrow_down
                )
                tempData.clear()
                data.operationData?.forEach {
                    if (tempData.size <= 2) {
                        tempData.add(it)
                    }
                }
                mAdapter = WhoWatchedAdapter(tempData)
                recyclerView.adapter = mAdapter

            } else {
                llOpenStop.visibility = View.GONE
                // Three or fewer operations are shown in full, and the toggle is hidden.
                mAdapter = WhoWatchedAdapter(data.operationData!!.toMutableList())
                recyclerView.adapter = mAdapter

            }


            // showAll starts false, so the first click expands the list and the next click
            // collapses it again. The listener is set even when the toggle is hidden.
            llOpenStop.setOnClickListener {
                if (showAll.element) {
                    showAll.element = false
                    tvZoom.text =
                        MainApplication.application.getString(CommonR.string.br_watched_open)
                    ivZoomStatus.background = ContextCompat.getDrawable(
                        MainApplication.application,
                        CommonR.mipmap.br_icon_arrow_down
                    )
                    // Rebuilds the first three operations before handing them back to the nested
                    // adapter.
                    tempData.clear()
                    data.operationData?.forEach { operation ->
                        if (tempData.size <= 2) {
                            tempData.add(operation)
                        }
                    }
                    mAdapter?.replaceData(tempData)
                } else {
                    showAll.element = true
                    tvZoom.text =
                        MainApplication.application.getString(CommonR.string.br_health_card_watched_close)
                    ivZoomStatus.background = ContextCompat.getDrawable(
                        MainApplication.application,
                        R.mipmap.icon_customer_stop
                    )
                    // Shows every operation. This branch is reached only after the list was
                    // expanded, which needs a non-empty list.
                    mAdapter?.replaceData(data.operationData!!)
                }

            }

        }
    }


}
