package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.IndexSelectListener as OnItemClickListener
import kotterknife.bindView

class PersonSelectionAdapter(private val list: List<String>, private val onItemClick: OnItemClickListener) : RecyclerView.Adapter<PersonSelectionAdapter.PersonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_jane_selection_persion_encyclopedia, parent, false)
        return PersonViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
        holder.bind(position, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class PersonViewHolder(private val containerView: View, private val onItemClick: OnItemClickListener)
        : RecyclerView.ViewHolder(containerView){

        private val vLine: View by bindView(R.id.v_line)
        private val tvIndex: TextView by bindView(R.id.tv_index)
        private val tvName: TextView by bindView(R.id.tv_name)
        private val tvPeriods: TextView by bindView(R.id.tv_periods)
        private val tvPersonInfo: TextView by bindView(R.id.tv_person_info)

        fun bind(index: Int, content: String) {
            if (index == 0) {
                vLine.visibility = View.VISIBLE
            } else {
                vLine.visibility = View.GONE
            }

            tvIndex.text = "${index + 1}."
            // Entries are "$$"-separated fields; the first field is the name
            if (content.indexOf("\$\$") > 0){
                val infos = content.split("\$\$")
                tvName.text = infos[0]
                tvPersonInfo.visibility = View.VISIBLE

                if (infos.size != 6) {
                    tvPeriods.visibility = View.GONE

                    val info = infos.withIndex()
                            .filter { it.index > 0 }
                            .joinToString(separator = "", transform = {it.value + " "})
                    tvPersonInfo.text = info
                } else {
                    tvPeriods.visibility = View.VISIBLE
                    val periods = "${infos[3]}--${infos[4]}"
                    tvPeriods.text = periods

                    val info = "${infos[2]} ${infos[5]} ${infos[1]}"
                    tvPersonInfo.text = info
                }
            } else {
                tvName.text = content

                tvPeriods.visibility = View.GONE
                tvPersonInfo.visibility = View.GONE
            }

            containerView.setOnClickListener {
                onItemClick.onIndexSelected(index)
            }

        }
    }


}
