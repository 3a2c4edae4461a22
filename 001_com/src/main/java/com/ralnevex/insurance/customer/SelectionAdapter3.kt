package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R

import kotterknife.bindView

/*
* 选择框样式
* */
class SelectionAdapter3(
    private val list: List<String>,
    private val onItemClick: IndexSelectListener
) : RecyclerView.Adapter<SelectionAdapter3.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_jane_selection_default, parent, false)
        return ViewHolder(itemView, onItemClick)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(position, list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder(
        private val containerView: View,
        private val onItemClick: IndexSelectListener
    ) : RecyclerView.ViewHolder(containerView) {

        private val vLine: View by bindView(R.id.v_line)

        private val tvIndex: TextView by bindView(R.id.tv_index)

        private val tvTitle: TextView by bindView(R.id.tv_title)

        @SuppressLint("SetTextI18n")
        fun bind(position: Int, data: String?) {
            vLine.isVisible = position == 0
            tvIndex.text = "${position + 1}."

            val split = data?.split("\$\$")
            tvTitle.text = if (split != null && split.size > 1) {
                split[1].trim().replace("\n", "")
            } else {
                data
            }

            containerView.setOnClickListener { onItemClick.onIndexSelected(position) }
        }
    }
}
