/*
 * Shows a health-goods offer from the HealthGoodsData parcel that start puts under "d": the
 * description with the goods name, the goods image, a close button and a get-now button. Get-now
 * opens rewardUrl in OperateActivity and closes this screen, or only shows a toast when the URL is
 * empty.
 */
package com.ralnevex.main.function.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.HealthGoodsData
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.loadImage
import com.ralnevex.main.R
import kotterknife.bindView

class HealthGoodsActivity : BaseActivity<DialogViewModel>() {

    override fun getLayoutId2(): Int = R.layout.activity_health_goods

    override fun getStatusBarColor(): Int = android.R.color.transparent

    private val mDesc by bindView<TextView>(R.id.desc)

    private val mGetGoodsNow by bindView<ImageView>(R.id.getGoodsNow)

    private val mClose by bindView<ImageView>(R.id.close)

    private val mGoodsDetails by bindView<ImageView>(R.id.goods_details)


    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // Null if the activity was launched without the "d" extra; the name and image are then
        // passed on as null.
        val healthGoodsData = intent.getParcelableExtra<HealthGoodsData>("d")
        mDesc.text = getString(R.string.health_goods_desc, healthGoodsData?.goodsName)
        mGoodsDetails.loadImage(
            healthGoodsData?.goodsImg
        )

        mClose.setOnClickListener {
            onBackPressed()
        }
        mGetGoodsNow.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so in either case the toast shows
            // and the screen stays open.
            if (TextUtils.isEmpty(healthGoodsData?.rewardUrl)) {
                ToastUtil2.showToast(this, R.string.error_goods)
            } else {
                startActivity(
                    OperateActivity.buildProgressIntent(
                        this,
                        healthGoodsData?.rewardUrl ?: ""
                    )
                )
                // Finishing after the launch means returning from OperateActivity skips this
                // screen.
                finish()
            }
        }
    }

    override fun createPresenter(): DialogViewModel = DialogViewModel(this)

    companion object {
        // Takes an Activity, so the launch runs in the caller's task without a new-task flag.
        fun start(context: Activity, data: HealthGoodsData) {
            context.startActivity(Intent(context, HealthGoodsActivity::class.java).putExtra("d", data))
        }
    }


}
