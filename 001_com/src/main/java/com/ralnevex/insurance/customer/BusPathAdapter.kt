/*
 * Shows bus route options in a RecyclerView, with one extra footer row after the last route. Each
 * route row shows a title built from the route's transit steps and a line with duration, distance
 * and walking distance. Clicks on a row report its adapter position to the onClick lambda.
 * getItemCount adds one row for the footer, and getItemViewType gives the footer type only at
 * index list.size, so onBindViewHolder binds data only to route rows.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.route.BusPath
import com.ralnevex.main.R
import kotterknife.bindView

class BusPathAdapter(
    private val list: List<BusPath>,
    private val onClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_NORMAL = 1
        private const val TYPE_FOOTER = 2
    }

    /**
     * Holds no data; onBindViewHolder leaves it alone.
     */
    class FooterViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    class BusLineViewHolder(
        val containerView: View,
        private val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(containerView) {

        val mTitleTV: TextView by bindView(R.id.tv_buslist_title)
        val mInfoTV: TextView by bindView(R.id.tv_buslist_info)

        fun bind(position: Int, item: BusPath) {
            // Example: a step whose lines A and B pass isSameStations, then a railway step R,
            // gives "A / B > R", with each name passed through stripStationSuffix or
            // formatRailway.
            val linesDesc = StringBuilder()
            item.steps?.forEach { step ->
                // 公交 + 地铁
                if (!step.busLines.isNullOrEmpty()) {
                    step.busLines.forEachIndexed { index, line ->
                        if (linesDesc.isNotEmpty()) {
                            // Lines in the same step that isSameStations treats as matching are
                            // joined by " / ". Differing lines, and the first line of each later
                            // step (index 0), get " > ".
                            if (index > 0 && isSameStations(
                                    line,
                                    step.busLines[index - 1]
                                )
                            ) {
                                linesDesc.append(" / ")
                            } else {
                                linesDesc.append(" > ")
                            }
                        }
                        linesDesc.append(stripStationSuffix(line.busLineName))
                    }
                }
                // 火车
                else if (step.railway != null) {
                    if (linesDesc.isNotEmpty()) {
                        linesDesc.append(" > ")
                    }
                    linesDesc.append(formatRailway(step.railway))
                }
            }
            mTitleTV.text = linesDesc
            // Joins duration, distance, and the walk label followed by the walking distance,
            // separated by " | ".
            mInfoTV.text = "${FormatUtils.formatDuration(item.duration)} | ${FormatUtils.formatDistance(item.distance)} | ${containerView.context.getString(R.string.nav_title_walk)}${FormatUtils.formatDistance(item.walkDistance)}"
            // The listener captures the position given at bind time, and that is the index
            // reported on click.
            containerView.setOnClickListener { onClick.invoke(position) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_FOOTER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_downloadapp_footer, parent, false)
            return FooterViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nav_buslist, parent, false)
            return BusLineViewHolder(view, onClick)
        }
    }

    /**
     * The extra one is the footer, so an empty list still shows a single footer row.
     */
    override fun getItemCount() = list.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == list.size) {
            return TYPE_FOOTER
        } else {
            return TYPE_NORMAL
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders are skipped, so list[position] is only read for indexes below list.size.
        if (holder is BusLineViewHolder) {
            holder.bind(position, list[position])
        }
    }
}
