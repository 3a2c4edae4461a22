/*
 * Plays an ad video in the shared video player screen with the cover hidden and the volume muted,
 * and offers a close control and, optionally, a details button. The ad entity arrives as a
 * parcelable extra set by createIntent and is read in onCreate. The details button opens the ad's
 * url in OperateActivity and sets closeRequested, so onResume closes this screen when the user
 * comes back. RESULT_OK is reported on every way out.
 */
package com.ralnevex.main.function.welcome.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.AdEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.VolumeManager
import com.ralnevex.insurance.customer.appendQuery
import com.ralnevex.main.R
import kotterknife.bindView

class AdVideoPlayerActivity : VideoPlayerActivity() {
    private lateinit var adEntity: AdEntity
    private var closeRequested = false

    private val closeView: View? by bindView(R.id.ad_close)
    private val detailsView : View? by bindView(R.id.ad_details)

    private val tvDetails: TextView? by bindView(R.id.tv_ad_details)

    override fun getLayoutId2(): Int = R.layout.activity_ad_video_player

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //不显示封面
        videoPlayer?.coverView?.visibility = View.GONE
        videoPlayer?.coverView = null

        // This is set first so that leaving with the back key, and not only with the close
        // control, also returns RESULT_OK.
        setResult(RESULT_OK)
        // This throws if the "kd" extra is missing, so the screen has to be started through
        // createIntent.
        adEntity = intent.getParcelableExtra("kd")!!
        closeView?.setOnClickListener { 
            // The tap is ignored whenever ClickGuard.allowClick returns false.
            if (ClickGuard.allowClick()) {
                setResult(RESULT_OK)
                finish() 
            }
        }

        // The details button becomes visible only when the url is non-null and non-empty and
        // showPlayerButton equals 1. Its label is replaced only when playerButtonDesc is non-null.
        adEntity.url?.run {
            if (isNotEmpty()) {
                if (adEntity.showPlayerButton == 1) {
                    detailsView?.visibility = View.VISIBLE
                    adEntity.playerButtonDesc?.run {
                        tvDetails?.text = this
                    }
                    detailsView?.setOnClickListener {
                        if (ClickGuard.allowClick()) {
                            closeRequested = true
                            // Inside this lambda, this is still the url string from run, so the
                            // detail page gets the url with enter_source=10 appended.
                            startActivity(OperateActivity.Companion.buildProgressIntent(this@AdVideoPlayerActivity, this.appendQuery("enter_source=10")))
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs on the first start, but the flag is false then, so the screen
        // finishes here only after a return from the detail page.
        if (closeRequested) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        VolumeManager.getInstance().setMuted(true)
    }

    companion object {
        /**
         * Puts the entity under "kd", which onCreate reads back, and its toUrl under "vu".
         */
        fun createIntent(context: Context, adEntity: AdEntity): Intent {
            return Intent(context, AdVideoPlayerActivity::class.java).apply {
                putExtra("kd", adEntity)
                putExtra("vu", adEntity.toUrl)
            }
        }
    }
}
