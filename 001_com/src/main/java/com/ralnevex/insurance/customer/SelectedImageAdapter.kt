/*
 * Shows the chosen image paths as rows with click, delete and reorder actions. The caller's
 * ArrayList is held directly, so onItemMoved reorders the same list the caller passed in. Both
 * callbacks receive a position that the caller must resolve against that list. Each holder loads
 * its image from either a content URI or the raw path, depending on ToastUtil2.isAboveAndroidQ().
 */
package com.ralnevex.insurance.customer

import android.content.Context
import com.shared.FileUriHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.R

import kotterknife.bindOptionalView

/** 选择图片展示 **/
class SelectedImageAdapter(
    private val context:Context,
    private val list:ArrayList<String>,
    private val imgClick: (Int) -> Unit,
    private val deleteClick: (Int) -> Unit
) : RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder>(), OnItemMovedListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedImageViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_item_topic_selected_image_show, parent, false)
        return SelectedImageViewHolder(view,imgClick,deleteClick)
    }

    override fun onBindViewHolder(holder: SelectedImageViewHolder, position: Int) {
        holder.bind(list[position],position)
    }

    /**
     * Moves an item by removing it and then reinserting it: for [a, b, c], moving 0 to 2 gives [b,
     * c] and then [b, c, a]. Both positions must be valid indices for the list at each step. The
     * notify call comes after the mutation so the view matches the data.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val item = list[fromPosition]
        list.removeAt(fromPosition)
        list.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = list.size


    inner class SelectedImageViewHolder(
        view: View,
        private val imgClick: (Int) -> Unit,
        private val deleteClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view), ActionListener {
        private val mIvImage: ImageView? by bindOptionalView(R.id.iv_img)
        private val mIvDel: ImageView? by bindOptionalView(R.id.iv_delete_img)
        fun bind(path:String,position: Int) {
            mIvImage?.let {
                // When the check is true, the path is turned into a URI string through
                // FileUriHelper; a null URI leaves imagePath null.
                val imagePath:String? = if(ToastUtil2.isAboveAndroidQ()){
                    val uri =FileUriHelper.getUri(context,path)
                    uri?.toString()
                }else{
                    path
                }
                it.loadImagePlaceholder(imagePath, CommonR.drawable.br_bg_transparent)
            }

            // Both click callbacks get the holder's current position when clicked, not the
            // position captured at bind time.
            mIvImage?.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) imgClick(pos)
            }

            mIvDel?.setOnClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) deleteClick(pos)
            }
        }

        override fun onConfirm() {

        }

        override fun onCancel() {

        }
    }
}
