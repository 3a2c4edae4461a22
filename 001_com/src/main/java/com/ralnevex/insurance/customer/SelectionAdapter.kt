package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * 选项适配器
 */
class SelectionAdapter(
    val list: List<String>,
    val onItemClick: IndexSelectListener
) : RecyclerView.Adapter<SelectionAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate2(R.layout.item_jane_selection_cooking, false),
            onItemClick
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position, list[position])
    }

    override fun getItemCount() = list.size

    class ViewHolder(val containerView: View, val onItemClick: IndexSelectListener) : RecyclerView.ViewHolder(containerView) {
        val tvIndex: TextView by bindView(R.id.tv_index)
        val tvTitle: TextView by bindView(R.id.tv_title)

        fun bind(position: Int, content: String) {
            tvIndex.text = (position + 1).toString()
            if (content.indexOf("\$\$") > 0) {
                val line = content.split("\$\$")
                tvTitle.text = line[0].trim().replace("\n", "")
            } else {
                tvTitle.text = content
            }

            containerView.setOnClickListener { onItemClick.onIndexSelected(position) }
        }
    }
}
