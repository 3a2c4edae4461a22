/*
 * Shows one customer's tags as a flow of chips that the user can toggle, create and delete.
 * initData fills the shared customerTags list with a "click to add" placeholder at index 0,
 * followed by the tags from the intent. It then attaches the adapter and the long-click and select
 * listeners. Each change edits that list in place, calls notifyDataChanged to redraw and refreshes
 * the selected count. Creation and deletion are sent to the presenter, and the view callbacks
 * onTagCreated and onTagRemoved then update the list. A back press after any change saves the
 * whole list through addCustomerTags, and onTagsAdded posts the change event and finishes.
 */
package com.ralnevex.insurance.function.customer.detail.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerTagChangeEvent
import com.ralnevex.insurance.customer.CustomerTagDelEvent
import com.ralnevex.insurance.customer.CustomerTagEntity
import com.ralnevex.insurance.customer.CustomerTagPresenter
import com.ralnevex.insurance.customer.CustomerTagView
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.EventBusUtils
import com.shared.NameInputDialog
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.resolveColor
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout

import kotterknife.bindView

class CustomerTwentyEightTagsActivity : BaseActivity<CustomerTagPresenter>(), CustomerTagView {

    /**
     * Set by any toggle, creation or removal. onBackPressed reads it to choose between saving and
     * simply leaving.
     */
    private var tagsChanged = false
    private var customerId: Long = 0L

    private val mTip: TextView? by bindView(R.id.tip)
    private val mDeleteTip: TextView? by bindView(R.id.delete_tip)
    private val mFlowLayout: TagFlowLayout? by bindView(R.id.tfl_twenty_eight_tags)

    /**
     * Backs the adapter. Index 0 holds the placeholder (select -1) until onBackPressed removes it.
     */
    private val customerTags = arrayListOf<CustomerTagEntity>()

    companion object {
        // customerTagsList may be null. In that case initData adds no placeholder and sets no
        // adapter.
        fun start(context: Context, customerId: Long, customerTagsList: ArrayList<CustomerTagEntity>?) {
            val intent = Intent(context, CustomerTwentyEightTagsActivity::class.java)
            intent.putParcelableArrayListExtra("customer_tag_list", customerTagsList)
            intent.putExtra("customer_id", customerId)
            context.startActivity(intent)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Falls back to -1 when the extra is missing, and that -1 is then passed to every
        // presenter call.
        customerId = intent.getLongExtra("customer_id", -1L)
        val intentList = intent.getParcelableArrayListExtra<CustomerTagEntity>("customer_tag_list")
        // Without a list, customerTags stays empty, but the listeners below are still attached.
        if (intentList != null) {
            // the first entry is the "click to add" placeholder
            customerTags.add(0, CustomerTagEntity(-1, null, -1, getString(R.string.br_m_insurance_tag_click_add)))
            customerTags.addAll(intentList)
            updateSelectedCount(customerTags)
            mFlowLayout?.adapter = object : TagAdapter<CustomerTagEntity>(customerTags) {
                override fun getView(parent: FlowLayout, index: Int, t: CustomerTagEntity): View {
                    val mInflater = LayoutInflater.from(this@CustomerTwentyEightTagsActivity)
                    val rl: RelativeLayout = mInflater.inflate(R.layout.br_m_insurance_tag_customer_twenty_eight, parent, false) as RelativeLayout
                    val tvName = rl.findViewById<TextView>(R.id.tv_name)
                    val ivDel = rl.findViewById<ImageView>(R.id.iv_del)
                    tvName.text = t.tagName
                    // select -1 marks the placeholder (blue, "click add" background), 1 is
                    // selected (white, bold) and any other value is unselected (grey).
                    if (t.select != -1) {
                        if (t.select != 1){
                            tvName.setTextColor(ContextCompat.getColor(this@CustomerTwentyEightTagsActivity,com.ralnevex.common.R.color.br_color_646464))
                            tvName.setBackgroundResource(R.drawable.br_m_insurance_shape_bg_customer_tag_969696)
                            tvName.setTypeface(null, Typeface.NORMAL)
                        }else{
                            tvName.setTextColor(ContextCompat.getColor(this@CustomerTwentyEightTagsActivity,android.R.color.white))
                            tvName.setBackgroundResource(R.drawable.br_m_insurance_shape_bg_customer_tag_selected)
                            tvName.setTypeface(null, Typeface.BOLD)
                        }
                    }else {
                        tvName.setTextColor(resolveColor(this@CustomerTwentyEightTagsActivity,R.color.br_color_335dff))
                        tvName.setBackgroundResource(R.drawable.br_m_insurance_bg_customer_tag_click_add)
                        tvName.setTypeface(null, Typeface.NORMAL)
                    }
                    // A null showDel counts as hidden.
                    ivDel.setVisibility(if (t.showDel == true) View.VISIBLE else View.GONE)
                    // index is the adapter position at bind time. It is handed to the presenter so
                    // that onTagRemoved can remove the same position.
                    ivDel.setOnClickListener {
                        if (ClickGuard.allowClick()) {
                            showDeleteDialog(index, t)
                        }
                    }
                    return rl
                }

            }
        }
        // Only a long press on a tagType 2 tag has an effect, and it reveals the delete icon on
        // every tagType 2 tag, not just the pressed one. Returning true consumes the event. The
        // flags are reset only in onBackPressed.
        mFlowLayout?.setOnTagLongClickListener { _, index, _ ->
            if (customerTags[index].tagType == 2) {
                customerTags.filter { it.tagType == 2 }.forEach { it.showDel = true }
                mFlowLayout?.adapter?.notifyDataChanged()
            }
            true
        }
        mFlowLayout?.setOnSelectListener { _, index ->
            if (customerTags[index].select != -1) {
                tagsChanged = true
                with(customerTags[index]) {
                    if (select != 1) {
                        select = 1
                    } else {
                        select = 0
                    }
                }
                mFlowLayout?.adapter?.notifyDataChanged()
                updateSelectedCount(customerTags)
            } else {
                // The name is compared exactly against every entry, the placeholder text included.
                // On a match, return@show leaves the lambda before the presenter is called.
                NameInputDialog.show(supportFragmentManager, 10) { content ->
                    for (customerTag in customerTags) {
                        if (customerTag.tagName == content){
                            ToastUtils.show(getString(R.string.br_m_insurance_tag_exists))
                            return@show
                        }
                    }
                    presenter?.createCustomerTag(customerId, content)
                }
            }
        }
    }

    /**
     * When something changed, the back press does not close the screen. It sends the list to the
     * presenter, and onTagsAdded finishes later. If the app is not active, only a toast is shown
     * and the screen stays open.
     */
    override fun onBackPressed() {
        if (tagsChanged) {
            // Checking select == -1 first keeps a repeated back press from removing a real tag
            // once the placeholder is gone.
            if (customerTags.firstOrNull()?.select == -1) {
                customerTags.removeAt(0)
                mFlowLayout?.adapter?.notifyDataChanged()
            }
            // Clears the delete icons before the list is sent, so the saved entities carry showDel
            // = false.
            customerTags.forEach { tag -> tag.showDel = false }
            if (isAppActive(BrBaseModuleApplication.application)) {
                presenter?.addCustomerTags(customerId, customerTags)
            } else {
                ToastUtils.showNetworkError()
            }
        } else {
            super.onBackPressed()
        }
    }

    private fun updateSelectedCount(customerTagList: ArrayList<CustomerTagEntity>) {
        // The count includes only selected tags (select 1), so the placeholder is never counted.
        mTip?.text = getString(R.string.br_m_insurance_selected_tag_num, customerTagList.count { it.select == 1 })
        // The delete hint is shown while at least one tagType 2 tag exists, since only those can
        // be deleted by long press.
        val isDeleteEnable = customerTagList.filter { it.tagType == 2 }.isNotEmpty()
        mDeleteTip?.visibility = if (isDeleteEnable) View.VISIBLE else View.GONE
    }

    override fun onTagCreated(tagId: Long, tagName: String) {
        // Inserted at index 1, right after the placeholder, with select 1, so the new tag starts
        // selected and is counted. tagType 2 lets it be deleted later.
        customerTags.add(1, CustomerTagEntity(1,tagId.toInt(), 2, tagName))
        mFlowLayout?.adapter?.notifyDataChanged()
        updateSelectedCount(customerTags)
        tagsChanged = true
    }

    override fun onTagRemoved(position: Int) {
        // Removes the entity at the position given to removeCustomerTags and publishes it, so
        // other screens can drop the same tag.
        val tagEntity = customerTags.removeAt(position)
        EventBusUtils.post(CustomerTagDelEvent(customerId, tagEntity))
        mFlowLayout?.adapter?.notifyDataChanged()
        updateSelectedCount(customerTags)
        tagsChanged = true
    }

    override fun onTagsAdded() {
        // Publishes the current list, which no longer holds the placeholder after onBackPressed,
        // and then closes the screen.
        EventBusUtils.post(CustomerTagChangeEvent(customerId, customerTags))
        finish()
    }

    override fun getLayoutId2(): Int
        = R.layout.br_m_insurance_activity_customer_twenty_eight_tags


    fun isFeatureEnabled(): Boolean {
        return false
    }

    override fun createPresenter(): CustomerTagPresenter {
        return CustomerTagPresenter(this)
    }

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_twenty_eight_tags)
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return true
    }

    private fun showDeleteDialog(index: Int, tagEntity: CustomerTagEntity) {
        // A null tagId is sent as 0L. The index is sent along so that the removal callback can
        // locate the chip.
        DialogUtils.showConfirmDialog(this,
            getString(R.string.br_m_insurance_want_to_delete),
            getString(R.string.br_m_insurance_want_to_delet_this_tag),
            okClickListener = {
                presenter?.removeCustomerTags(
                    index,
                    customerId,
                    tagEntity.tagId?.toLong() ?: 0L
                )
            },
            onDismissListener = {})
    }

}
