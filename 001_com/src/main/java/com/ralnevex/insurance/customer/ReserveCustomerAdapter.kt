/*
 * Binds each customer row of a list: the header image, the gender icon, the name (or a fallback
 * string when it is null or empty), the phone number, a nested row of action buttons and a
 * wrapping set of text tags. Each bind builds a fresh ButtonAdapter and TagAdapter from the item's
 * own lists, so the nested views match the current item. Row clicks and button clicks go to the
 * optional callbacks passed in. Each click is then reported to the Sensors Data auto-track helper.
 * The smallButtons flag only picks which button layout the nested adapter inflates.
 */
package com.ralnevex.insurance.customer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.BrHeaderView
import com.google.android.flexbox.FlexboxLayoutManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

class ReserveCustomerAdapter(
    data: List<CustomerListItem>,
    private val onItemClick: ((CustomerListItem) -> Unit)?,
    private val onButtonClick: ItemClickHandler<CustomerListItem, ItemButton, Unit>?,
    private val smallButtons: Boolean
) : BaseListAdapter2<CustomerListItem, BaseViewHolder2>(
    R.layout.br_m_insurance_item_reserve_customer_list,
    data
) {

    /**
     * Every view lookup goes through the nullable holder, so a null holder makes the whole bind do
     * nothing.
     */
    override fun convert(helper: BaseViewHolder2?, item: CustomerListItem) {
        helper?.getView<BrHeaderView>(R.id.iv_head)
            ?.setHeaderUrl(item.head, item.customerId, item.name)

        helper?.getView<ImageView>(R.id.iv_gender)
            ?.setImageResource(getGenderIcon(item.sex))

        helper?.getView<TextView>(R.id.tv_title)
            ?.text = if (item.name.isNullOrEmpty()) mContext?.getString(R.string.br_m_insurance_un_know) else item.name

        helper?.getView<TextView>(R.id.tv_desc)?.text = item.phone

        helper?.getView<RecyclerView>(R.id.rv_btn_container)?.let { rv ->
            // Only buttons of type 3 and above are shown
            rv.adapter = ButtonAdapter(
                item,
                item.itemButtonList.filter { (it.type ?: 0) >= 3 }.toList(),
                onButtonClick,
                smallButtons
            )
            // The RecyclerView tag records that a spacing decoration has already been added. A
            // recycled row keeps its RecyclerView, so without this check each rebind would add
            // another decoration and the gaps would grow.
            if (rv.tag == null) {
                val space = rv.context.resources.getDimension(dimen.x5).toInt()
                SpaceItemDecoration(space, 0, space, 0).also {
                    it.setIncludeEdge(true)
                    rv.tag = it
                    rv.addItemDecoration(it)
                }
            }
        }

        // Because onItemClick is fixed for the adapter, either every row gets a listener or none
        // does. The listener captures this bind's item, so a recycled view reports the item it
        // currently shows.
        onItemClick?.let {
            helper?.itemView?.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    onItemClick.invoke(item)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }

        helper?.getView<RecyclerView>(R.id.rv_tag)?.run {
            // Rows with null labels clear the tag adapter and skip the rest of the tag setup.
            val labels = item.labels
            if (labels == null) {
                adapter = null
                return@run
            }
            adapter = TagAdapter(labels)
            layoutManager = FlexboxLayoutManager(context).apply {
                setFlexWrap(1)
                setFlexDirection(0)
                setAlignItems(4)
                setJustifyContent(0)
            }
        }
    }

    class ButtonAdapter(
        private val customerListItem: CustomerListItem,
        data: List<ItemButton>,
        private val onButtonClick: ItemClickHandler<CustomerListItem, ItemButton, Unit>?,
        smallButtons: Boolean
    ) : BaseListAdapter2<ItemButton, BaseViewHolder2>(
        if (smallButtons) R.layout.br_m_insurance_item_customer_list_button_small else R.layout.br_m_insurance_item_customer_list_button,
        data
    ) {
        override fun convert(helper: BaseViewHolder2?, item: ItemButton?) {
            // Button types 3, 4 and 5 show their label
            when (item?.type) {
                3, 4, 5 -> helper?.getView<TextView>(R.id.tv_btn)?.text =
                    item?.value
            }
            onButtonClick?.let {
                helper?.itemView?.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(view: View) {
                        // A click with a null item still runs the tracking call but skips the
                        // callback.
                        if (item != null) {
                            onButtonClick.invoke(customerListItem, item)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
            }
        }

        /**
         * At most two buttons are shown. For example, with three filtered buttons, min(3, 2) gives
         * 2, so the third is never bound.
         */
        override fun getItemCount() = Math.min(data.size, 2)
    }

    /**
     * Plain RecyclerView adapter that inflates one tag view per string and shows the tags in list
     * order.
     */
    class TagAdapter(private val tags: List<String>) :
        RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

        class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Kotterknife resolves this lazily from itemView on first access.
             */
            val mTvTag: TextView by bindView(R.id.text)

            fun bindTag(tag: String) {
                mTvTag.text = tag
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
            val view = parent.inflate2(R.layout.br_m_insurance_item_agent_push_customer_tag)
            return TagViewHolder(view)
        }

        override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
            holder.bindTag(tags[position])
        }

        override fun getItemCount(): Int {
            return tags.size
        }
    }
}
