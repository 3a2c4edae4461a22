/*
 * Shows a queue of activation-exception notices one at a time, read from the launching intent's
 * "data_list" extra. initData loads the list and shows the first item. The close icon and the back
 * key both advance to the next item. The activity finishes once the list is empty or used up.
 * Tapping the phone text of the current item opens the dialer.
 */
package com.ralnevex.insurance.function.main.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivationException
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import kotterknife.bindView

/**
 * 激活异常Activity
 */
class ActivationExcepActivity: BaseActivity<DialogViewModel>(){

    private val tvContent: TextView? by bindView<TextView>(R.id.tv_content)

    private val tvTitle: TextView? by bindView<TextView>(R.id.tv_title)

    private val tvPhone: TextView? by bindView<TextView>(R.id.tv_phone)

    private val tvDate: TextView? by bindView<TextView>(R.id.tv_date)

    private val ivClose: ImageView? by bindView<ImageView>(R.id.iv_close)

    //当前序列
    private var currentIndex = 0
    /**
     * Set from each item as it is shown; while it is null, tapping the phone view does nothing.
     */
    private var phoneNumber:String?=null
    /**
     * Never changed here, so isStatusBarDarkText always returns false.
     */
    private var fullScreen = false

    private var dataList:ArrayList<ActivationException>?=null

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_activation_exception
    }
    override fun initView() {
        // Closing advances instead of finishing, so every notice is shown before the activity
        // ends.
        ivClose?.setOnClickListener {
            showNextItem()
        }
        tvPhone?.setOnClickListener {
            EventTracker.trackCode(100248)
            // Opens the dialer with the number filled in, without placing the call.
            phoneNumber?.let {
                //跳转拨号面板
                val intent = Intent()
                intent.action = Intent.ACTION_DIAL;
                intent.data = Uri.parse("tel:$it");
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
    }

    private fun showNextItem() {
        //如果弹窗为空，直接退出
        if (dataList.isNullOrEmpty()){
            finish()
            return
        }
        dataList?.let {
            // Example: with three items, the first three calls show indices 0 to 2, and the fourth
            // call finishes.
            if (currentIndex < it.size){
                val item = it[currentIndex]
                tvTitle?.text = item.title
                tvContent?.text = item.content
                phoneNumber = item.phone
                tvPhone?.text = phoneNumber
                tvDate?.text = item.date
                // Incremented after display, so currentIndex always points at the next item to
                // show.
                currentIndex++
            }else{
                finish()
                return
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra yields null, which showNextItem treats as empty, so the activity
        // finishes at once.
        dataList = intent.getParcelableArrayListExtra<ActivationException>("data_list")
        showNextItem()
    }

    override fun getStatusBarColor(): Int {
       return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return fullScreen
    }

    fun isDefaultFeatureEnabled(): Boolean {
        return false
    }

    /**
     * Back behaves like close: it steps through the queue instead of leaving at once.
     */
    override fun onBackPressed() {
        showNextItem()
    }
    companion object{
        /**
         * The extra key must match the one read in initData.
         */
        fun createIntent(context: Context,dataList:ArrayList<ActivationException>?): Intent = Intent(context, ActivationExcepActivity::class.java)
            .putParcelableArrayListExtra("data_list",dataList)
    }
}
