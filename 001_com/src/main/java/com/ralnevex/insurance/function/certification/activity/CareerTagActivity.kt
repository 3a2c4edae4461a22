/*
 * Lets the user choose career tags from a list passed in through newIntent, and returns the full
 * list as the activity result. initData splits the incoming tags into system tags (type 1) and
 * custom tags. It records those with select == 1 in selectedTags, appends a type 3 "add" entry and
 * binds both lists to TagFlowLayout adapters. Taps flip each tag's select field, keep selectedTags
 * in step and call notifyDataChanged to redraw. Tapping complete strips the "add" entry and
 * returns the system tags, then the custom tags, under "tags_data".
 */
package com.ralnevex.insurance.function.certification.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CareerTag
import com.ralnevex.insurance.customer.DialogUtils
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.ListUtils2
import com.customer.TagInputDialog
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.getSkinColor
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import kotterknife.bindView

class CareerTagActivity : BaseActivity<DialogViewModel>() {

    /**
     * The views are nullable, so every use goes through ?. and is skipped when the view is absent.
     */
    private val mSystemTags by bindView<TagFlowLayout?>(R.id.tfl_system_tags)
    private val mCustomTags by bindView<TagFlowLayout?>(R.id.tfl_custom_tags)

    /**
     * systemTags and customTags are the adapters' backing lists, so any change to them appears
     * only after notifyDataChanged.
     */
    private val systemTags: ArrayList<CareerTag> = ArrayList()
    private val customTags: ArrayList<CareerTag> = ArrayList()
    /**
     * Read only for its size in the limit checks; what is returned is each tag's own select field.
     */
    private val selectedTags: ArrayList<CareerTag> = ArrayList()

    /**
     * Resolved lazily on first use while drawing a tag, after the activity exists.
     */
    private val selectedColor by lazy {
        getSkinColor(
            R.color.br_m_insurance_career_tag_selected
        )
    }

    private val defaultColor by lazy {
        ContextCompat.getColor(
            this,
            com.ralnevex.common.R.color.br_color_646464
        )
    }

    private val secondaryColor by lazy {
        ContextCompat.getColor(this, com.ralnevex.common.R.color.br_color_7b7b7b)
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_career_tag

    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_career_tags)
        // Selected and unselected tags are both returned; the receiver tells them apart by each
        // tag's select value.
        titleBarView.setActionTextRes(com.ralnevex.common.R.string.br_complete) {
            val intent = Intent()
            val data: ArrayList<CareerTag> = ArrayList()
            data.addAll(systemTags)
            // drop the trailing "add" entry before handing the custom tags back
            ListUtils2.removeLast(customTags)
            data.addAll(customTags)
            intent.putParcelableArrayListExtra("tags_data", data)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        // A missing extra leaves both lists empty, so the screen shows only the "add" entry.
        val data = intent.getParcelableArrayListExtra<CareerTag>("career_tag")

        data?.let {
            for (tag in it) {
                // type 1 marks a system tag, everything else is shown as a custom tag
                if (tag.tagType == 1) {
                    systemTags.add(tag)
                } else {
                    customTags.add(tag)
                }
                // Preselected tags of every type count toward the selection limit.
                if (tag.select == 1) {
                    selectedTags.add(tag)
                }
            }
        }

        // type 3 is the trailing entry that opens the input dialog
        customTags.add(
            CareerTag(
                3,
                getString(R.string.br_m_insurance_custom_name), 0
            )
        )

        // The adapters are bound after the lists are filled, including the "add" entry that has to
        // stay last.
        setSystemTags()
        setCustomTags()
    }

    private fun setCustomTags() {
        // The adapter holds customTags directly, so the tap and dialog handlers only change the
        // list and then notify.
        mCustomTags?.adapter = object : TagAdapter<CareerTag>(customTags) {
            override fun getView(
                flowLayout: FlowLayout,
                i: Int,
                entity: CareerTag
            ): View {
                val inflater = LayoutInflater.from(this@CareerTagActivity)
                val view = inflater.inflate(R.layout.br_m_insurance_tag_career_custom, flowLayout, false)
                val tv = view.findViewById<TextView>(R.id.tv_name)
                val ivDel = view.findViewById<ImageView?>(R.id.iv_del)
                tv.text = entity.tagName
                // Type 3 draws as the grey add button with no delete icon; other tags show the
                // delete icon only while selected.
                when (entity.tagType) {
                    3 -> {
                        tv.setTextColor(secondaryColor)
                        ivDel?.visibility = View.GONE
                        tv.setBackgroundResource(R.drawable.br_m_insurance_bg_f8f8f8_25round_stroke)
                    }

                    else -> {
                        if (entity.select == 1) {
                            tv.setTextColor(selectedColor)
                            ivDel?.visibility = View.VISIBLE
                            tv.setBackgroundResource(R.drawable.br_m_insurance_bg_career_tag_item_selected)
                        } else {
                            tv.setTextColor(defaultColor)
                            ivDel?.visibility = View.GONE
                            tv.setBackgroundResource(R.drawable.br_m_insurance_bg_f6f5f5_25round)
                        }
                    }
                }
                return view
            }
        }
        // Tapping a selected custom tag does not deselect it but offers deletion; tapping an
        // unselected one selects it.
        mCustomTags?.setOnSelectListener { selectPosSet, position ->
            val tag = customTags[position]
            // The limit applies once more than five tags are selected. With six selected, tapping
            // the add entry or an unselected tag shows a toast, but tapping a selected tag still
            // reaches the delete dialog.
            if (selectedTags.size > 5 && (tag.tagType == 3 || tag.select != 1)) {
                ToastUtil.showToast(getString(R.string.br_m_insurance_career_size_max))
                return@setOnSelectListener
            }
            when (tag.tagType) {
                3 -> {
                    TagInputDialog.show(supportFragmentManager) {
                        // new user-defined tags (type 2) are inserted before the "add" entry, already selected
                        customTags.add(customTags.size - 1, CareerTag(2, it, 1))
                        selectedTags.add(CareerTag(2, it, 1))
                        mCustomTags?.adapter?.notifyDataChanged()
                    }

                }
                else -> {
                    if (tag.select == 1) {
                        showDeleteDialog(position, tag)
                    } else {
                        // The tag is changed in place, so the new state is carried in the list
                        // that gets returned.
                        tag.select = 1
                        selectedTags.add(tag)
                        mCustomTags?.adapter?.notifyDataChanged()
                    }
                }
            }
        }
    }

    private fun showDeleteDialog(
        position: Int,
        tag: CareerTag
    ) {
        // Removes the tag by the position captured at tap time, then drops it from selectedTags so
        // the count used by the limit falls.
        DialogUtils.showConfirmDialog(
            this,
            getString(com.ralnevex.common.R.string.br_hint),
            getString(R.string.br_m_insurance_career_tag_del_tip),
            okClickListener = {
                customTags.removeAt(position)
                selectedTags.remove(tag)
                mCustomTags?.adapter?.notifyDataChanged()
            },
            onDismissListener = {}
        )
    }

    private fun setSystemTags() {
        // Unlike custom tags, system tags have no delete icon and are inflated as a plain
        // TextView.
        mSystemTags?.adapter = object : TagAdapter<CareerTag>(systemTags) {
            override fun getView(
                flowLayout: FlowLayout,
                i: Int,
                entity: CareerTag
            ): View {
                (this@CareerTagActivity).let {
                    val inflater = LayoutInflater.from(it)
                    val tv = inflater.inflate(
                        R.layout.br_m_insurance_tag_customer_carerr,
                        flowLayout,
                        false
                    ) as TextView
                    tv.text = entity.tagName
                    if (entity.select == 1) {
                        tv.setTextColor(selectedColor)
                        tv.setBackgroundResource(R.drawable.br_m_insurance_bg_career_tag_item_selected)
                    } else {
                        tv.setTextColor(defaultColor)
                        tv.setBackgroundResource(R.drawable.br_m_insurance_bg_f6f5f5_25round)
                    }
                    return tv
                }
            }

        }
        mSystemTags?.setOnSelectListener { selectPosSet, position ->
            val tag = systemTags[position]
            // Deselecting is always allowed; selecting is refused with a toast when selectedTags
            // already holds more than five, for example six.
            if (tag.select != 1) {
                if (selectedTags.size > 5) {
                    ToastUtil.showToast(getString(R.string.br_m_insurance_career_size_max))
                    return@setOnSelectListener
                }
                tag.select = 1
                selectedTags.add(tag)
            } else {
                tag.select = 0
                selectedTags.remove(tag)
            }
            // Every accepted tap redraws the whole system list.
            mSystemTags?.adapter?.notifyDataChanged()
        }
    }

    companion object {
        /**
         * Puts the list under "career_tag", the key initData reads; the caller gets the result
         * back under "tags_data".
         */
        fun newIntent(
            context: Context,
            list: ArrayList<CareerTag>
        ): Intent {
            val intent = Intent(context, CareerTagActivity::class.java)
            intent.putParcelableArrayListExtra("career_tag", list)
            return intent
        }
    }
}
