/*
 * Renders CalendarDay cells through a BaseAdapter and recycles views with a ViewHolder kept in
 * each view's tag. getView styles each cell from the day's isShow, isAvailable and isSelected
 * flags and shows a count badge. A tap goes through handleItemClick, which passes the position to
 * onItemClick only for shown, available days. The caller owns the items list and must notify the
 * adapter after changing it.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Description：  -- 日历
 * ClassName：TodayTaskCalendarAdapter
 */
class TodayTaskCalendarAdapter(val items:MutableList<CalendarDay>,val onItemClick:(Int)->Unit) : BaseAdapter() {
    override fun getCount(): Int {
        return  items.size
    }

    override fun getItem(position: Int): CalendarDay {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each branch sets the background and colour explicitly, because a recycled view keeps
     * whatever styling its previous position left.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder:ViewHolder
        var view:View
        if (convertView == null){
            holder = ViewHolder()
            view = LayoutInflater.from(parent.context).inflate(R.layout.br_m_insurance_item_today_task_calendar, parent, false)
            holder.dateText = view.findViewById(R.id.tv_calendar_date)
            holder.numText = view.findViewById(R.id.tv_calendar_num)
            view.tag  = holder
        }else{
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        if (position < items.size){
            holder.dateText?.text = items[position].date
            if (items[position].isShow){
                holder.dateText?.visibility = View.VISIBLE
                // An unselected available day gets dark grey text with no background, a selected
                // one gets white text on the circle, and an unavailable day gets light grey with
                // no background.
                if (items[position].isAvailable){
                    holder.dateText?.setTextColor(ContextCompat.getColor(parent.context, CommonR.color.br_color_646464))

                    if (items[position].isSelected){
                        holder.dateText?.setTextColor(ContextCompat.getColor(parent.context, android.R.color.white))
                        holder.dateText?.setBackgroundResource(R.drawable.br_m_insurance_shape_circle_f99911)
                    }else{
                        holder.dateText?.background = null
                        holder.dateText?.setTextColor(ContextCompat.getColor(parent.context, CommonR.color.br_color_646464))
                    }
                }else{
                    holder.dateText?.background = null
                    holder.dateText?.setTextColor(ContextCompat.getColor(parent.context, CommonR.color.br_color_cccccc))
                }
                // The badge shows only for a positive customerNum: 0 hides it, and 3 shows "3".
                holder.numText?.visibility = if (items[position].customerNum > 0) View.VISIBLE else View.GONE
                holder.numText?.text = items[position].customerNum.toString()
            }else{
                // INVISIBLE keeps the hidden day's layout space in the grid.
                holder.dateText?.visibility = View.INVISIBLE
                holder.numText?.visibility = View.GONE
            }
        }
        // The listener is set again on every bind, so a recycled view reports its current
        // position.
        view.setOnClickListener { v -> handleItemClick(position, this,v) }
        return view
    }

    class ViewHolder{
        var dateText: TextView? = null
        var numText:TextView? = null

    }

    @SensorsDataInstrumented
    private fun handleItemClick(position: Int, adapter: TodayTaskCalendarAdapter, v: View) {
        // Bounds and flags are checked again at tap time because the list may have changed since
        // binding. The click goes to the analytics helper either way.
        if (ClickGuard.allowClick() && position<adapter.items.size) {
            if (adapter.items[position].isShow && adapter.items[position].isAvailable){
                adapter.onItemClick(position)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
