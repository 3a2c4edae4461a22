/*
 * Shows a reward screen. Its text comes from the "reward_coin_count" extra that the companion
 * start puts on the intent. Clicking the know image or the close area closes it. start launches
 * nothing unless the count is positive.
 */
package com.ralnevex.main.function.healthdata.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import kotterknife.bindView

class UserCompleteInformationReward : BaseActivity<DialogViewModel>(), View.OnClickListener {
    override fun getLayoutId2(): Int
        = R.layout.activity_user_complete_information_reward
    override fun getStatusBarColor(): Int
        = android.R.color.transparent
    override fun isStatusBarDarkText(): Boolean
        = false
    var keepScreenOn: Boolean = false

    val mIvKnow by bindView<ImageView>(R.id.iv_know)
    val mRlClose by bindView<View>(R.id.rl_close)

    val mTvRewardCoins by bindView<TextView>(R.id.tv_coins)

    override fun initView() {
        mIvKnow?.setOnClickListener(this)
        mRlClose?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v) {
            // Both views close the screen the same way. A click on any other view matches no
            // branch and does nothing.
            mIvKnow,
            mRlClose -> finish()
        }
    }

    override fun initData(bundle: Bundle?) {
        // The string resource serves as a format pattern and the count is its one argument. If the
        // extra is missing the count reads as 0, so the screen shows 0 coins.
        mTvRewardCoins?.text = String.format(
            resources.getString(R.string.user_complete_information_reward_coins),
            intent.getIntExtra("reward_coin_count", 0)
        )
        EventTracker.trackCode(100267)
    }

    companion object {
        fun start(context: Context, coinCount: Int) {
            // A count of zero or below starts nothing, so start(ctx, 0) is a no-op and the reward
            // screen only opens when there are coins to show.
            if (coinCount > 0) context.startActivity(
                Intent(
                    context,
                    UserCompleteInformationReward::class.java
                ).putExtra("reward_coin_count", coinCount)
            )
        }
    }
}
