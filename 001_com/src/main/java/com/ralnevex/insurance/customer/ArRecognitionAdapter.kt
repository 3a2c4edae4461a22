/*
 * Renders panel elements as RecyclerView rows, with each element's numeric type choosing both the
 * holder and the layout. onBindViewHolder passes the element at each position to its holder's
 * bind. Title and content rows show an image when one is given and text otherwise. Button rows
 * forward taps on their images to the click callback. A type 6 row pairs itself with a type 5
 * element directly before it in the list.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import kotterknife.bindView

class ArRecognitionAdapter(
    private val panelElement: MutableList<PanelElement>,
    private val mOnClick: (PanelElement) -> Unit
) : RecyclerView.Adapter<ArRecognitionAdapter.BaseViewHolder>() {

    // 封装 BaseViewHolder
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: PanelElement)
    }

    // 2个按钮位置的容器
    private var selectedItems = mutableListOf<PanelElement>()

    inner class InnerTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivInnerTitle: ImageView by bindView(R.id.iv_inner_title)
        val tvInnerTitle: TextView by bindView(R.id.tv_inner_title)

        // Both branches set both visibilities, so a recycled holder does not keep the view shown
        // for its previous element.
        override fun bind(data: PanelElement) {
            if (data.img.isNullOrEmpty()) {
                ivInnerTitle.visibility = View.GONE
                tvInnerTitle.visibility = View.VISIBLE
                tvInnerTitle.text = data.content
            } else {
                ivInnerTitle.visibility = View.VISIBLE
                tvInnerTitle.visibility = View.GONE
                AvatarLoader.loadImageAutoGif(data.img, ivInnerTitle)
            }
        }
    }

    inner class SubTitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvSubTitle: TextView by bindView(R.id.tv_sub_title)
        override fun bind(data: PanelElement) {
            tvSubTitle.text = data.content
        }
    }

    inner class ContentViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvContent: TextView by bindView(R.id.tv_content)
        val ivContent: ImageView by bindView(R.id.iv_content)
        override fun bind(data: PanelElement) {
            if (data.img.isNullOrEmpty()) {
                tvContent.visibility = View.VISIBLE
                ivContent.visibility = View.GONE
                tvContent.text = data.content
            } else {
                tvContent.visibility = View.GONE
                ivContent.visibility = View.VISIBLE
                AvatarLoader.loadImageAutoGif(data.img, ivContent)
            }
        }
    }

    inner class InnerButtonViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivInnerButton: ImageView by bindView(R.id.iv_inner_button)
        override fun bind(data: PanelElement) {
            // The listener is replaced on each bind, so a tap reports the element this holder
            // currently shows.
            AvatarLoader.loadImageAutoGif(data.img, ivInnerButton)
            ivInnerButton.setOnClickListener { mOnClick.invoke(data) }
        }
    }

    inner class DoubleButtonViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivInnerLeftButton: ImageView by bindView(R.id.iv_inner_left_button)
        val ivInnerRightButton: ImageView by bindView(R.id.iv_inner_right_button)

        override fun bind(data: PanelElement) {
            // The pair is rebuilt on every bind. The type 5 element directly before this row is
            // taken first, then this type 6 row adds its own, and both buttons load only once two
            // elements are held.
            selectedItems.clear()
            // The row's own index is found by reference, not by equals. Example: in [title, A
            // (type 5), B (type 6)], B is at index 2, so index 1 gives A and the pair becomes A on
            // the left and B on the right. If B is first, or is not found (-1 becomes -2),
            // getOrNull yields null and only B is held. In that case neither button is loaded or
            // given a listener.
            panelElement.getOrNull(panelElement.indexOfFirst { it === data } - 1)
                ?.takeIf { it.type == 5 }?.let { selectedItems.add(it) }
            selectedItems.add(data) // 装载元素
            if (selectedItems.size > 1) {
                val left = selectedItems[0]
                val right = selectedItems[1]
                // 装载的元素超过一个时，加载左右两个按钮
                AvatarLoader.loadImageAutoGif(left.img, ivInnerLeftButton)
                AvatarLoader.loadImageAutoGif(right.img, ivInnerRightButton)
                            // These listeners capture left and right from this bind, so taps
                            // report the pair as it stood when the row was last bound.
                            ivInnerLeftButton.setOnClickListener {
                                mOnClick.invoke(left)
                            }
                            ivInnerRightButton.setOnClickListener {
                                mOnClick.invoke(right)
                            }
            }
        }
    }

    inner class ButtonPairSelectViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(data: PanelElement) {
            // This row only records its element and sets none of its layout's views. The type 6
            // bind clears the list again and looks up its partner in panelElement instead.
            selectedItems.clear()
            selectedItems.add(data)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(panelElement[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Types 5 and 6 inflate the same layout. Any type outside 1 to 6 falls back to the content
        // holder and layout.
        return when (viewType) {
            1 -> InnerTitleViewHolder(parent.inflate2(R.layout.view_ar_recognition_title))
            2 -> SubTitleViewHolder(parent.inflate2(R.layout.view_ar_recognition_subtitle))
            3 -> ContentViewHolder(parent.inflate2(R.layout.view_ar_recognition_content))
            4 -> InnerButtonViewHolder(parent.inflate2(R.layout.view_ar_recognition_button))
            5 -> ButtonPairSelectViewHolder(parent.inflate2(R.layout.view_ar_recognition_double_button))
            6 -> DoubleButtonViewHolder(parent.inflate2(R.layout.view_ar_recognition_double_button))
            else -> ContentViewHolder(parent.inflate2(R.layout.view_ar_recognition_content))
        }
    }

    override fun getItemCount(): Int = panelElement.size

    override fun getItemViewType(position: Int): Int {
        // An element with a null type is treated as a title row (type 1).
        return panelElement[position].type ?: 1
    }

}
