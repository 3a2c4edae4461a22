/*
 * Shows a three-row, non-cyclic wheel picker over a string list passed in the launching intent and
 * returns the chosen entry to the caller. initView reads "from_where" and "key_data", puts a
 * custom label first for the ANDROID source, and copies the list into an array for the wheel
 * adapter. onClick either closes with no result or returns "gift_name" and "gift_num" with
 * RESULT_OK.
 */
package com.ralnevex.insurance.function.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R.color
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ArrayWheelAdapter
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.function.main.entity.FromWhere
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.datewheel.WheelView
import kotterknife.bindView

class SingleSelectedActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {

    /**
     * 单选框
     * 目前的单选框 用于:
     * 1.安卓终端选择
     * 2.礼品代码选择
     */

    companion object {}

    /**
     * Stays 0 when the intent has no "from_where" extra.
     */
    private var fromWhere: Int = 0

    private var itemHeight = 0
    private var backgroundColor = 0
    private var textColor = 0
    private var shadowColor = 0
    private var dataList: ArrayList<String>? = null
    private var initialIndex = 0

    val mBtCancel: TextView by bindView(R.id.bt_cancel)
    val mConfirm: TextView by bindView(R.id.confirm)
    val mWheelView: WheelView by bindView(R.id.wheelView)

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_single_selected
    }

    override fun initView() {
        itemHeight = resources.getDimensionPixelSize(dimen.x13)
        textColor =
            ContextCompat.getColor(this, color.br_color_323232)
        shadowColor = ContextCompat.getColor(this, color.br_white_a80)
        backgroundColor = ContextCompat.getColor(this, color.br_white_a00)
        initialIndex = -1
        mBtCancel.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mWheelView.isCyclic = false
        mWheelView.visibleItems = 3
        mWheelView.setDrawShadows(true)
        mWheelView.setShadowColor(initialIndex, shadowColor, backgroundColor)
        mWheelView.setWheelBackground(android.R.color.transparent)
        dataList = ArrayList()

        fromWhere = intent?.getIntExtra("from_where", 0)?:0
        // Replaces the empty list created above and is null when "key_data" is absent, in which
        // case no adapter is set and confirm returns no result.
        dataList = intent?.getStringArrayListExtra("key_data")


        /**
         * 如果是安卓终端选择，在第一项中添加一个 '自定义'
         */
        if(fromWhere == FromWhere.ANDROID.value && dataList != null) {
            dataList?.add(0, getString(R.string.br_m_insurance_customer_manage_record_custom))
        }


        /**
         * 传递过来的字符串转为 String[]
         */
        val temp = dataList
        if (temp != null) {
            // Sized from the same list that forEachIndexed fills, so every slot gets a value.
            val array = arrayOfNulls<String>(temp.size)
            dataList?.forEachIndexed { index, s ->
                array[index] = s
            }
            mWheelView.viewAdapter = createAdapter(array)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    fun createAdapter(array: Array<String?>) = ArrayWheelAdapter(this, array).also {
        // The row height in pixels is also used as the text size.
        it.setTextSize(itemHeight)
        it.setTextColor(textColor)
    }

    override fun onClick(v: View?) {
        if (v == mBtCancel) {
            // No setResult call here, so the caller gets the activity's default RESULT_CANCELED.
            finish()
        } else if (v == mConfirm) {
            val mIntent = Intent()
            // Example: ANDROID list [A, B] becomes [custom, A, B]; choosing B gives currentItem 2,
            // gift_name B, gift_num 1, while choosing custom gives gift_num -1.
            var index = mWheelView.currentItem
            if(dataList != null) {
                mIntent.putExtra("gift_name", dataList!![index])

                /**
                 * 如果是安卓终端，因为添加了自定义，所以index需要-1
                 */
                if(fromWhere == FromWhere.ANDROID.value) {
                    index -= 1
                    mIntent.putExtra("gift_num", index)
                } else {
                    mIntent.putExtra("gift_num", index)
                }

                // Set only when a list exists; otherwise finish() leaves the default cancelled
                // result.
                setResult(Activity.RESULT_OK, mIntent)
            }
            finish()
        }
    }
}
