/*
 * Shows a dialog-style screen that lists the talk items passed in the intent, letting the user
 * play each one as video, audio or text-to-speech, copy its text, or swap it for another item
 * loaded through the presenter. start packs the flag and the list into extras, initView reads them
 * back, and showWordsData builds the adapter with three click handlers. onResult takes a
 * replacement item and puts it in at the given row. The shared MPlayerHelper instance and
 * TtsManager are stopped before another kind of playback begins and again on destroy, so only one
 * source plays at a time.
 */
package com.ralnevex.insurance.function.makemoney.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.common.video.activity.VideoPlayerActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.makemoney.fragment.CustomerReferralDetailsFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClipboardUtils
import com.ralnevex.insurance.customer.CustomerRecordsPresenter
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ReferralInfoAdapter
import com.ralnevex.insurance.customer.ResultCallback10 as WordResultCallback
import com.ralnevex.insurance.customer.TalkItem
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.isAppActive
import com.ralnevex.insurance.customer.startActivityIfReady

import kotterknife.bindView

class CustomerReferralDialogActivity : BaseActivity<CustomerRecordsPresenter>(),  WordResultCallback {
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen, and the extra keys
         * must match the ones read in initView; a null dataList arrives as null and is shown as an
         * empty list.
         */
        fun start(context: Context, isWecomInstalled: Boolean, dataList: ArrayList<TalkItem>?) {
            val intent = Intent(context, CustomerReferralDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("key_boolean", isWecomInstalled)
            intent.putExtra("key_data", dataList)
            context.startActivity(intent)
        }
    }


    private val mTypeTitle: ImageView by bindView(R.id.type_title)
    private val mClose: View by bindView(R.id.close)
    private val mRecyclerView: RecyclerView by bindView(R.id.recyclerView)

    private val mPlayer: MPlayerHelper by lazy { MPlayerHelper.instance }
    /**
     * Set from the key_boolean extra, defaulting to false, and handed to the adapter when it is
     * built.
     */
    private var extraFlag = false
    private var adapter: ReferralInfoAdapter? = null
    private var dataList: ArrayList<TalkItem>? = null

    /**
     * Stops both TTS and the media player so audio does not keep playing after the dialog is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        TtsManager.stop()
        mPlayer.stop()
    }

    private fun showWordsData(dataList: ArrayList<TalkItem>?) {
        // The header image follows the first item's type, so a null or empty list falls back to
        // type 0.
        val type = dataList?.firstOrNull()?.type ?: 0
        mTypeTitle.setImageResource(CustomerReferralDetailsFragment.ReferralDetailsPageConfig.forType(type).imageRes)

        // Chooses by precedence: a non-empty videoUrl wins, then a non-empty soundUrl, and
        // otherwise the item's content is spoken by TTS. Each branch first stops whatever else may
        // be playing.
        val onPlaySpeak: (item: TalkItem, position: Int) -> Unit = { item, _ ->
            if (ClickGuard.allowClick()) {
                if (!item.videoUrl.isNullOrEmpty()) {//视频
                    EventTracker.trackEventMap(
                        100322,
                        mapOf("type" to 2)
                    )
                    //退出当前音频
                    mPlayer.stop()
                    TtsManager.stop()
                    startActivityIfReady(
                        VideoPlayerActivity.createIntent(
                            this,
                            item.videoUrl,
                            "",
                            true
                        )
                    )
                } else if (!item.soundUrl.isNullOrEmpty()) {//音频
                    // Audio plays only while isAppActive is true; otherwise a no-permission toast
                    // appears and any current playback keeps going.
                    val flag = BrBaseModuleApplication.getApplication().isAppActive
                    if (flag) {
                        EventTracker.trackEventMap(
                            100322,
                            mapOf("type" to 1)
                        )
                        //退出当前tts
                        TtsManager.stop()
                        mPlayer.play(
                            this,
                            item.soundUrl
                        )
                    } else {
                        ToastUtil.showNoPermission()

                    }

                } else {//tts
                    EventTracker.trackCode(100321)
                    //先退出当前音频播放
                    mPlayer.stop()
                    TtsManager.speakOnce(
                        InsuranceApplication.application,
                        item.content
                    )
                }
            }
        }
        val onCopyContent: (item: TalkItem, position: Int) -> Unit = { item, _ ->
            if (ClickGuard.allowClick()) {
                ClipboardUtils.copyText(this, item.content) { _ ->
                    ToastUtil.show(
                        InsuranceApplication.application
                            .getString(R.string.br_m_insurance_copy_success)
                    )
                }
            }
        }
        val onChangeItem: (item: TalkItem, position: Int) -> Unit = { item, position ->
            if (ClickGuard.allowClick()) {
                mPlayer.stop()
                TtsManager.stop()

                // Only an explicit false stops the request: a haveNext of null compares unequal to
                // false, so loadRecords still runs.
                if (item.haveNext == false) {
                    ToastUtil.show(getString(R.string.br_m_insurance_no_more))
                } else {
                    // The row position is sent along so the replacement can come back through
                    // onResult to the same index; nothing is loaded if the presenter is null.
                    presenter?.loadRecords(item.customerId, item.id, position)
                }
            }
        }

        mRecyclerView.setScrollBarSize(0)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        // A null list is replaced with an empty ArrayList, so the adapter never receives null.
        adapter =
            ReferralInfoAdapter(dataList ?: ArrayList(), extraFlag, onPlaySpeak, onCopyContent, onChangeItem)
        mRecyclerView.adapter = adapter
    }


    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_customer_referral_details_words_dialog
    }


    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun initView() {
        mClose.setOnClickListener { v ->
            if (ClickGuard.allowClick()) {
                this@CustomerReferralDialogActivity.finish()
            }
        }

        // The extras must be read before showWordsData, because the adapter takes extraFlag when
        // it is built.
        extraFlag = intent.getBooleanExtra("key_boolean", false)
        dataList = intent.getParcelableArrayListExtra("key_data")
        showWordsData(dataList)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): CustomerRecordsPresenter {
        return CustomerRecordsPresenter(this)
    }


    // Puts the newly loaded item in place of the one at position
    override fun onResult(position: Int, item: TalkItem) {
        if (item == null) return
        val dataList = adapter?.data
        // Replaces the old entry in place, e.g. position 2 swaps the third row's item, and the
        // item keeps its own haveNext for the next change request.
        dataList?.set(position, item)
        // Redraws only that one row, so the rest of the list keeps its scroll position and views.
        adapter?.notifyItemRangeChanged(position, 1)
    }
}
