/*
 * Shows a three-row, non-cyclic wheel of strings and returns the one the user picks. A caller
 * launches it through the contract from createContract, which puts the list under "key_data".
 * initView reads that list, copies it into an array and wraps it in an adapter using the text size
 * and color it loads first. On confirm, onClick reads the wheel's current item and, if it is a
 * valid index, returns that string and its index under "key_name" and "key_num". parseResult turns
 * that result back into a Pair, or into null when the result code is not RESULT_OK.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.R.color
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ArrayWheelAdapter
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.datewheel.WheelView
import kotterknife.bindView

class ActSingleSelectedActivity : BaseActivity<DialogViewModel>(), View.OnClickListener {
    /**
     * text大小
     */
    private var textSize = 0

    /**
     * text颜色
     */
    private var textColor = 0

    private var highlightColor = 0

    private var clearColor = 0
    private var dataList: ArrayList<String>? = null
    private var selectedIndex = 0
    val mBtCancel: TextView by bindView(R.id.bt_cancel)
    val mConfirm: TextView by bindView(R.id.confirm)
    val mWheelView: WheelView by bindView(R.id.wheelView)
    override fun isStatusBarDarkText(): Boolean = false
    override fun getStatusBarColor(): Int = android.R.color.transparent
    override fun getLayoutId2(): Int =  R.layout.br_m_insurance_activity_single_selected
    /**
     * Cancel finishes without setting a result, so parseResult sees a non-OK code and yields null.
     */
    override fun onClick(v: View?) {
        when {
            v == mBtCancel -> finish()
            v == mConfirm -> {
                val intent = Intent()
                val choiceValue = mWheelView.currentItem
                // With no list or an empty one, confirm closes without setting RESULT_OK, so the
                // caller's contract gets null.
                dataList?.takeIf { choiceValue in it.indices }?.let {
                    intent.putExtra("key_name", it[choiceValue])
                    intent.putExtra("key_num", choiceValue)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
        }
    }

    /**
     * The size and colors are loaded before createAdapter runs at the end of this method, because
     * the adapter takes them when it is built.
     */
    override fun initView() {
        textSize = resources.getDimensionPixelSize(dimen.x15)
        textColor = ContextCompat.getColor(this, color.br_color_323232)
        highlightColor = ContextCompat.getColor(this, color.br_white_a80)
        clearColor = ContextCompat.getColor(this, color.br_white_a00)
        selectedIndex = -1
        mBtCancel.setOnClickListener(this)
        mConfirm.setOnClickListener(this)
        mWheelView.isCyclic = false
        mWheelView.visibleItems = 3
        mWheelView.setDrawShadows(true)
        mWheelView.setShadowColor(selectedIndex, highlightColor, clearColor)
        mWheelView.setWheelBackground(android.R.color.transparent)
        dataList = ArrayList()
        // If the extra is missing, dataList ends up null, the wheel gets no adapter, and confirm
        // returns nothing.
        dataList = intent?.getStringArrayListExtra("key_data")
        dataList?.let {
            // The array is sized to the list so the loop below fills every slot; an empty list
            // gives an empty adapter.
            val strings = Array(it.size) {"" }
            dataList?.forEachIndexed { index, value -> strings[index] = value }
            mWheelView.viewAdapter = createAdapter(strings)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    private fun createAdapter(array: Array<String>): ArrayWheelAdapter<String> {
        val adapter = ArrayWheelAdapter<String>(this, array)
        adapter.setTextSize(textSize)
        adapter.setTextColor(textColor)
        return adapter
    }
    companion object{
        /**
         * 创建结果解析器协议
         * @return ActivityResultContract
         */
        fun createContract(): ActivityResultContract<ArrayList<String>, Pair<String?, Int?>?> {
            return object : ActivityResultContract<ArrayList<String>, Pair<String?, Int?>?>() {
                override fun parseResult(resultCode: Int, intent: Intent?): Pair<String?, Int?>? {
                    if (resultCode != RESULT_OK) return null
                    // A missing "key_num" reads as -1 and becomes null below. For example, index 2
                    // gives (name, 2), while a result with no index gives (name, null).
                    val value = intent?.getIntExtra("key_num", -1)
                    return intent?.getStringExtra("key_name") to
                        (if (value?.takeIf { it == -1 } != null) null else value)
                }

                override fun createIntent(context: Context, input: ArrayList<String>): Intent {
                    return Intent(context, ActSingleSelectedActivity::class.java)
                        .putStringArrayListExtra("key_data", input)
                }
            }
        }
    }
}
