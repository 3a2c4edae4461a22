/*
 * Shows a voice-capture screen and returns the recognised text to the caller as a string. initView
 * styles the views from the "flag" extra, and initData tells VoiceSearchPresenter to start
 * listening. The presenter reports back through the CustInfoEditView callbacks, which switch
 * between the waveform, loading and not-speak views. A result goes back through setResult and is
 * read by VoiceSearchContract. Other paths end through mainHandler, which finishes the activity
 * two seconds later. voiceMode is read once from the intent; it picks the colours and also decides
 * whether an empty result is still returned.
 */
package com.ralnevex.common.voicesearch.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.CustInfoEditView
import com.ralnevex.insurance.customer.VoiceSearchPresenter
import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.widget.wave.WaveformView
import kotterknife.bindView

/**
 * 语音搜索弹窗
 */
class VoiceSearchActivity : BaseActivity<VoiceSearchPresenter>(), CustInfoEditView {

    /**
     * Views bind lazily on first access; every call below still reaches them through ?.
     */
    private val mWaveformView by bindView<WaveformView>(R.id.waveform_view)

    private val mPbLoading by bindView<ProgressBar>(R.id.pb_loading)

    private val mivNotSpeak by bindView<ImageView>(R.id.iv_not_speak)

    private val mStatus by bindView<TextView>(R.id.tv_status)

    private val mVoiceTip by bindView<TextView>(R.id.tv_voicesearch_title)

    // 用于控制切换样式
    private var voiceMode: Int = 0

    override fun getLayoutId2(): Int = R.layout.br_activity_voice_search

    override fun isStatusBarDarkText(): Boolean = false

    override fun getStatusBarColor(): Int = android.R.color.transparent

    override fun initView() {
        // Written by VoiceSearchContract.createIntent; a missing extra gives 0.
        voiceMode = intent.getIntExtra("flag", 0)
        when (voiceMode) {
            // Modes 1 and 2 switch to the red palette, the red not-speak icon and loader, and a
            // different title.
            1, 2 -> {
                mWaveformView?.setBottomRadius(resources.getDimensionPixelOffset(DimenR.dimen.x10))
                mWaveformView?.setWavePaint1Color(ContextCompat.getColor(this@VoiceSearchActivity, R.color.br_color_80ff3838))
                mWaveformView?.setWavePaint2Color(ContextCompat.getColor(this@VoiceSearchActivity, R.color.br_color_ff3838))
                mStatus?.setTextColor(ContextCompat.getColor(this@VoiceSearchActivity, R.color.br_color_ff3333))
                mivNotSpeak?.background = ResourcesCompat.getDrawable(resources, R.mipmap.br_iv_not_speak_red, null)
                mPbLoading?.indeterminateDrawable = ResourcesCompat.getDrawable(resources, R.drawable.br_progress_voice_search_loading_red, null)
                mVoiceTip?.setText(R.string.br_voice_search_you_input_anything)
            }
            // Mode 0 keeps the default icon, loader and text and only tints the waveform.
            0 -> {
                mWaveformView?.setBottomRadius(resources.getDimensionPixelOffset(DimenR.dimen.x10))
                mWaveformView?.setWavePaint1Color(ContextCompat.getColor(this@VoiceSearchActivity, R.color.br_color_00b6ff_a20))
                mWaveformView?.setWavePaint2Color(ContextCompat.getColor(this@VoiceSearchActivity, R.color.br_color_00b6ff_a40))
            }
            else -> {}
        }
    }

    /**
     * Any message finishes the activity. It runs on the main looper and is emptied in onDestroy,
     * so a pending finish is dropped when the activity is destroyed.
     */
    @SuppressLint("HandlerLeak")
    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts recognition after initView has styled the screen; a null presenter skips it.
        mPresenter?.startListening()
    }

    override fun createPresenter(): VoiceSearchPresenter = VoiceSearchPresenter(this)

    override fun onDismiss() {
        // If the not-speak icon is already showing, that state is kept; otherwise the waveform is
        // replaced by the recognising loader.
        if (mivNotSpeak?.visibility != View.VISIBLE) {
            mWaveformView?.visibility = View.GONE
            mStatus?.setText(R.string.br_voice_search_recognitioning)
            mivNotSpeak?.visibility = View.GONE
            mPbLoading?.visibility = View.VISIBLE
        }
    }

    override fun onNameChanged(name: String) {
        mWaveformView?.visibility = View.GONE
        // Shows the text as the status and closes two seconds later without setResult, so the
        // contract yields an empty string.
        mStatus?.text = name
        mPbLoading?.visibility = View.GONE
        mainHandler.sendEmptyMessageDelayed(1, 2000)
    }

    override fun onPhoneChanged(phone: String?) {
        // Null stays null and other input is filtered; for example "138 0013-8000" becomes
        // "13800138000".
        val phoneNumber = trimResult(phone)

        if (TextUtils.isEmpty(phoneNumber)) {
            mWaveformView?.visibility = View.GONE
            mPbLoading?.visibility = View.GONE
            mivNotSpeak?.visibility = View.VISIBLE
            mStatus?.setText(R.string.br_voice_search_not_speak_tip)
            // 延迟自动消失
            mainHandler.sendEmptyMessageDelayed(1, 2000)
            // In modes 0 and 1 the screen waits for the delayed finish and returns nothing. In
            // mode 2 it falls through and returns the empty or null value at once, finishing
            // before the two-second message.
            if (voiceMode != 2) {
                return
            }
        }
        // 返回值
        val data = Intent().apply {
            // A null phoneNumber is stored as a null extra, and parseResult turns that into an
            // empty string.
            putExtra("key_result", phoneNumber)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        /**
         * flag becomes the "flag" extra that initView reads as voiceMode.
         */
        fun createContract(
            flag: Int = 0
        ): ActivityResultContract<Void?, String> = VoiceSearchContract(flag)

        class VoiceSearchContract(
            private val flag: Int
        ) : ActivityResultContract<Void?, String>() {
            override fun createIntent(context: Context, input: Void?): Intent =
                Intent(context, VoiceSearchActivity::class.java).apply {
                    putExtra("flag", flag)
                }

            override fun parseResult(
                resultCode: Int,
                intent: Intent?
            ): String {
                // A cancelled or other non-OK result maps to an empty string, the same value an
                // empty recognition gives.
                if (resultCode != Activity.RESULT_OK) {
                    return ""
                }
                return intent?.getStringExtra("key_result") ?: ""
            }

        }
    }

    private fun trimResult(origin: String?): String? {
        if (origin == null) return null

        val regex = "[^a-zA-Z0-9\u4e00-\u9fa5]".toPattern()
        val matcher = regex.matcher(origin)

        val filtered = matcher.replaceAll("")
        // Trims characters with code 32 or below. While flag is false, start moves forward; the
        // first kept character sets flag, and then end moves back until a kept character stops the
        // loop.
        var start = 0
        var end = filtered.length - 1
        var flag = false
        // 去除首尾空白字符
        while (start <= end) {
            if (if (flag) filtered[end].code <= 32 else filtered[start].code <= 32) {
                if (flag) end-- else start++
            } else {
                if (flag) {
                    break
                } else {
                    flag = true;
                }

            }

        }
        // An empty filtered string leaves start 0 and end -1, which gives an empty string.
        return filtered.subSequence(start, end + 1).toString()
    }

    override fun onDestroy() {
        // Clears a pending delayed finish before the activity goes away.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onConfirm() {
        // Confirm closes without setting a result, so the caller receives an empty string.
        finish()
    }

}
