/*
 * Binds customer-type feature entries into an indexable header list, with each row showing a name,
 * a count, an icon and a bottom divider. The adapter's mShowGuide flag, the stored contact-guide
 * preference and the entry type together decide whether a new-use marker appears. disableGuide
 * clears the flag and rebinds all rows, so the markers disappear.
 */
package com.ralnevex.insurance.customer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.R

import kotterknife.bindView

import me.yokeyword.indexablerv.IndexableHeaderAdapter

/**
 * 客户类型
 */
class CustomerFeatureAdapter(pinyinCapital: String?, name: String?, data: MutableList<FeatureConfigEntity>?) :
    IndexableHeaderAdapter<FeatureConfigEntity>(pinyinCapital, name, data) {

    /**
     * Starts true and is set false only by disableGuide. Rows read it when they are bound, not
     * when they are created.
     */
    var mShowGuide = true

    /**
     * The constructor parameter shadows the adapter's mShowGuide. bind reads the adapter's current
     * value.
     */
    inner class ViewHolder constructor(itemView: View,private val mShowGuide:Boolean) :
        RecyclerView.ViewHolder(itemView) {

        val mTvTypeName: TextView? by bindView(R.id.tv_type_name)
        val mIvTypeIcon: ImageView? by bindView(R.id.iv_type_icon)
        val mTvTypeNum: TextView? by bindView(R.id.tv_type_num)
        val mBottomLine: View? by bindView(R.id.view_type_bottom_line)
        val mBottomLineMax: View? by bindView(R.id.view_type_bottom_line_max)
        val mNewUse: View? by bindView(R.id.v_new_use)

        fun bind(data: FeatureConfigEntity) {
            mTvTypeName?.text = data.name
            mTvTypeNum?.text = data.count?.toString()
            // The marker shows only for type 6, while the sp_contact_guide_list preference is
            // still false (false when absent) and the adapter flag is true. If any one of these
            // fails, the marker is hidden.
            mNewUse?.visibility = if(data.type == 6 && !PreferenceStore.getDefault().getBoolean("sp_contact_guide_list", false) && this@CustomerFeatureAdapter.mShowGuide){
                View.VISIBLE
            }else{
                View.GONE
            }

            data.image?.let {
                // 在第一个 "/" 前插入 "/blue" 路径段
                val index = it.indexOf("/")
                // For example, "feature/crm.png" splits into "feature" and "/crm.png", which gives
                // "feature/blue/crm.png".
                val imgPre = it.substring(0,index)
                val imgSuf = it.substring(index,it.length)
                val imgSplTempReal = imgPre + "/blue" + imgSuf
                icon(imgSplTempReal,mIvTypeIcon)
            }
            // The last entry swaps the short divider for the full-width one, so the list ends with
            // a full line.
            if(data.isLast){
                mBottomLine?.visibility = View.GONE
                mBottomLineMax?.visibility = View.VISIBLE
            }else{
                mBottomLine?.visibility = View.VISIBLE
                mBottomLineMax?.visibility = View.GONE
            }
        }

        /**
         * The same default drawable is passed for both fallback arguments.
         */
        private fun icon(path: String?,view: ImageView?) {
            AvatarLoader.loadArgbWithError(
                path,
                R.mipmap.br_m_insurance_bg_visit_record_img_def,
                R.mipmap.br_m_insurance_bg_visit_record_img_def,
                view
            )
        }
    }

    fun disableGuide() {
        // Existing holders read the adapter's flag when they are rebound.
        mShowGuide = false
        notifyDataSetChanged()
    }

    /**
     * Returns a single constant type, since all content rows share one layout.
     */
    override fun getItemViewType(): Int {
        return 1
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.br_m_insurance_item_customer_feature_config,parent,false),mShowGuide)
    }

    /**
     * Holders of other types and null entities are left unbound.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, entity: FeatureConfigEntity?) {
        if(holder is ViewHolder){
            entity?.let {
                holder.bind(it)
            }
        }
    }
}
