/*
 * Feeds a list or grid widget one text cell per string in items. getView inflates the week item
 * layout only when it gets no recycled view, keeps a holder with the text view in the tag, reads
 * that holder back on reuse, and then sets the text for the position.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.ralnevex.insurance.R

class TodayTaskMonthBirthdayWeekAdapter(val items: Array<String>) : BaseAdapter() {
    override fun getView(i: Int, view: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val layoutView: View
        if (view == null) {
            val inflator = LayoutInflater.from(parent.context)
            layoutView = inflator.inflate(R.layout.br_m_insurance_item_today_task_month_birthday_week, parent, false)
            holder = ViewHolder()
            holder.weekView = layoutView.findViewById(R.id.tv_week)
            layoutView.tag = holder

        } else {
            layoutView = view
            holder = view.tag as ViewHolder
        }

        holder.weekView?.text = items[i]
        layoutView.isClickable = false
        return layoutView
    }

    override fun getItem(i: Int): String {
        return items[i]
    }

    override fun getItemId(i: Int): Long {
        // Ids equal positions, so three items give ids 0, 1 and 2.
        return i.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }


    class ViewHolder {
        var weekView: TextView? = null
    }



}
