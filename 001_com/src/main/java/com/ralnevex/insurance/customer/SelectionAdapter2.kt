package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.main.R

import kotterknife.bindView

class SelectionAdapter2(private val list: List<String>, private val onItemClick: IndexSelectListener) :
        RecyclerView.Adapter<SelectionAdapter2.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_jane_selection_default, parent, false), onItemClick)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, list[position])
    }

    fun getItem(position: Int): String = list[position]

    override fun getItemCount(): Int = list.size

    class ViewHolder(val containerView: View, private val onItemClick: IndexSelectListener)
        : RecyclerView.ViewHolder(containerView) {

        val vLine: View by bindView(R.id.v_line)
        val tvIndex: TextView by bindView(R.id.tv_index)
        val tvTitle: TextView by bindView(R.id.tv_title)

        fun bind(index: Int, content: String) {
            vLine.isVisible = 0 == index
            tvIndex.text = "${index + 1}."
            // only the text before the "$$" separator is shown, without line breaks
            if (content.indexOf("\$\$") > 0) {
                val arr = content.split("\$\$")
                tvTitle.text = arr[0].trim().replace("\n", "")
            } else
                tvTitle.text = content

            containerView.setOnClickListener {
                onItemClick.onIndexSelected(index)
            }
        }
    }
}
