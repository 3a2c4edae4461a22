/*
 * Shows a screen for choosing a voice (male or female), a speech speed and one of four characters,
 * previewing each choice and handing it to SpeechPresenter to apply. initView fills the controls
 * from the stored speed preference and the current account, and then the listeners keep three
 * fields in step with the user's picks: isMaleSelected, mCurrentVoiceSpeed and currentCharacter.
 * Each voice or speed change plays a matching PCM sample through the presenter. Each action button
 * is disabled while the pending choice equals the stored one. Pressing it sends the choice to the
 * presenter, and onVoiceSettingSaved handles the outcome. The four characters sit in two radio
 * groups, and each group is cleared when the other gets a check.
 */
package com.ralnevex.main.function.settings.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.main.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.HealthFeedsManager
import com.ralnevex.insurance.customer.SpUtils
import com.ralnevex.insurance.customer.SpeechPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.VoiceSettingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import skin.support.annotation.SkinUnable

@SkinUnable
class XTIdentifyActivity : BaseActivity<SpeechPresenter>(), VoiceSettingView,
    View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Pending voice choice, true for male, which maps to the account's isVoiceTypeTwo() flag. It
     * is compared against that flag to decide whether the voice button is enabled.
     */
    private var isMaleSelected: Boolean = false
    // Speed codes: "5" slower, "6" standard, "7" faster
    private lateinit var mCurrentVoiceSpeed: String
    /**
     * Shared player from MPlayerHelper.instance, held only so onStop can halt a sample that is
     * still playing.
     */
    private lateinit var mPlayer: MPlayerHelper
    /**
     * Pending character type, 1 to 4. It starts at 0, but initView's radio check fires
     * onCheckedChanged, which sets it before any click can read it.
     */
    private var currentCharacter: Int = 0

    private val mIvVoiceMale: ImageView by bindView(R.id.iv_voice_male)
    private val mTvVoiceMale: TextView by bindView(R.id.tv_voice_male)
    private val mIvVoiceFemale: ImageView by bindView(R.id.iv_voice_female)
    private val mTvVoiceFemale: TextView by bindView(R.id.tv_voice_female)
    private val mBtChangeVoiceSpeed: Button by bindView(R.id.bt_change_voice_speed)
    private val mRgVoiceSelect: RadioGroup by bindView(R.id.rg_voice_select)
    private val mIvCharacterText: ImageView by bindView(R.id.iv_character_text)
    private val mIvCharacter: ImageView by bindView(R.id.iv_xt_character)
    private val mRgCharacterSelect1: RadioGroup by bindView(R.id.rg_character_select1)
    private val mRgCharacterSelect2: RadioGroup by bindView(R.id.rg_character_select2)
    private val mRbCharacterAction: RadioButton by bindView(R.id.rb_character_action)
    private val mRbCharacterData: RadioButton by bindView(R.id.rb_character_data)
    private val mRbCharacterHealth: RadioButton by bindView(R.id.rb_character_health)
    private val mRbCharacterScience: RadioButton by bindView(R.id.rb_character_science)
    private val mBtChangeCharacter: TextView by bindView(R.id.bt_change_character)

    companion object {
        // Opens this screen with no extras; all starting state comes from preferences and
        // AccountSession.
        fun start(context: Context) {
            val intent = Intent(context, XTIdentifyActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_xt_identify
    }

    override fun createPresenter(): SpeechPresenter = SpeechPresenter(this)

    /**
     * Runs before initView here only to fetch the player; the views are set up in initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mPlayer = MPlayerHelper.instance
    }

    override fun initView() {
        titleBarView.setTitle(R.string.myphone_xt_identify)
        mIvVoiceMale.setOnClickListener(this)
        mIvVoiceFemale.setOnClickListener(this)
        mBtChangeVoiceSpeed.setOnClickListener(this)
        mBtChangeCharacter.setOnClickListener(this)

        // A missing preference falls back to "6", so a first launch shows standard speed.
        mCurrentVoiceSpeed = SpUtils.getDefault().getString("sp_current_voice_speed", "6")
        // Codes are compared as strings, which orders single-digit codes like numbers: "7" > "6"
        // picks faster and "5" picks slower.
        if (mCurrentVoiceSpeed == "6") {
            mRgVoiceSelect.check(R.id.rb_standard)
        } else if (mCurrentVoiceSpeed > "6") {
            mRgVoiceSelect.check(R.id.rb_faster)
        } else {
            mRgVoiceSelect.check(R.id.rb_slower)
        }
        // The speed listener is attached only after the initial check, so opening the screen plays
        // no sample.
        mRgVoiceSelect.setOnCheckedChangeListener(this)
        // The character listeners are attached before the checks below, so the check fires
        // onCheckedChanged, which sets currentCharacter and the images. An unknown or 0 type
        // selects action, making currentCharacter 1.
        mRgCharacterSelect1.setOnCheckedChangeListener(this)
        mRgCharacterSelect2.setOnCheckedChangeListener(this)
        when (AccountSession.currentUser.characterType) {
            1 -> mRgCharacterSelect1.check(R.id.rb_character_action)
            2 -> mRgCharacterSelect2.check(R.id.rb_character_health)
            3 -> mRgCharacterSelect1.check(R.id.rb_character_data)
            4 -> mRgCharacterSelect2.check(R.id.rb_character_science)
            else -> mRgCharacterSelect1.check(R.id.rb_character_action)
        }

        // Hands the activity to the presenter; the shown code calls it once, after the radio
        // groups are set up.
        presenter?.requireActivity(this)

        if (AccountSession.currentUser.isVoiceTypeTwo()) {
            isMaleSelected = true
            mIvVoiceMale.setBackgroundResource(R.mipmap.icon_jane_male_after)
            mIvVoiceFemale.setBackgroundResource(R.mipmap.icon_jane_female_front)
            mTvVoiceMale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff))
            mTvVoiceFemale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_646464))
        } else {
            isMaleSelected = false
            mIvVoiceMale.setBackgroundResource(R.mipmap.icon_jane_male_front)
            mIvVoiceFemale.setBackgroundResource(R.mipmap.icon_jane_female_after)
            mTvVoiceMale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_646464))
            mTvVoiceFemale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff))
        }
        // Must run after isMaleSelected is set above, because the button's enabled state compares
        // it with the account's voice type.
        updateVoiceModeButton()
        updateCharacterImage(AccountSession.currentUser.characterType)
        updateChangeCharacterButton(AccountSession.currentUser.characterType)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The voice icons react only when the tap switches gender, and ClickGuard.allowClick()
        // throttles repeated taps. A tap on the already selected icon does nothing and plays no
        // sample.
        when (v?.id) {
            R.id.iv_voice_male -> {
                if (!isMaleSelected && ClickGuard.allowClick()) {
                    mIvVoiceMale.setBackgroundResource(R.mipmap.icon_jane_male_after)
                    mIvVoiceFemale.setBackgroundResource(R.mipmap.icon_jane_female_front)
                    mTvVoiceMale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff))
                    mTvVoiceFemale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_646464))
                    isMaleSelected = true
                    updateVoiceModeButton()
                    playVoiceSample()
                }
            }
            R.id.iv_voice_female -> {
                if (isMaleSelected && ClickGuard.allowClick()) {
                    mIvVoiceMale.setBackgroundResource(R.mipmap.icon_jane_male_front)
                    mIvVoiceFemale.setBackgroundResource(R.mipmap.icon_jane_female_after)
                    mTvVoiceMale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_646464))
                    mTvVoiceFemale.setTextColor(ContextCompat.getColor(this, CommonR.color.br_color_00b6ff))
                    isMaleSelected = false
                    updateVoiceModeButton()
                    playVoiceSample()
                }
            }
            R.id.bt_change_voice_speed -> {
                if (ClickGuard.allowClick()) {
                    // Sends both the pending voice and the pending speed together, even if only
                    // one of them changed.
                    presenter?.applyVoiceSettings(isMaleSelected, mCurrentVoiceSpeed)
                }
            }
            R.id.bt_change_character -> {
                if (ClickGuard.allowClick()) {
                    // Passes isMaleSelected with the character, so the current voice choice is
                    // submitted alongside it.
                    presenter?.saveVoiceConfig(isMaleSelected, currentCharacter)
                }
            }
        }
        // Analytics tracking runs for every click, including clicks that the guard or the
        // selection checks ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // A speed change stores the new code, refreshes the voice button and previews the sample
        // at that speed.
        when (checkedId) {
            R.id.rb_standard -> {
                mCurrentVoiceSpeed = "6"
                updateVoiceModeButton()
                playVoiceSample()
            }
            R.id.rb_slower -> {
                mCurrentVoiceSpeed = "5"
                updateVoiceModeButton()
                playVoiceSample()
            }
            R.id.rb_faster -> {
                mCurrentVoiceSpeed = "7"
                updateVoiceModeButton()
                playVoiceSample()
            }
            R.id.rb_character_action -> {
                // clearCheck() on the other group calls back here with checkedId -1, which matches
                // no branch. The isChecked test makes each branch act only when its button is
                // actually selected.
                if (mRbCharacterAction.isChecked) {
                    // The two groups act as one choice of four, so selecting in one clears the
                    // other. For example, choosing data (3) in group 1 clears health or science in
                    // group 2.
                    mRgCharacterSelect2.clearCheck()
                    updateCharacterImage(1)
                    updateChangeCharacterButton(1)
                    currentCharacter = 1
                }
            }
            R.id.rb_character_data -> {
                if (mRbCharacterData.isChecked) {
                    mRgCharacterSelect2.clearCheck()
                    updateCharacterImage(3)
                    updateChangeCharacterButton(3)
                    currentCharacter = 3
                }
            }
            R.id.rb_character_health -> {
                if (mRbCharacterHealth.isChecked) {
                    mRgCharacterSelect1.clearCheck()
                    updateCharacterImage(2)
                    updateChangeCharacterButton(2)
                    currentCharacter = 2
                }
            }
            R.id.rb_character_science -> {
                if (mRbCharacterScience.isChecked) {
                    mRgCharacterSelect1.clearCheck()
                    updateCharacterImage(4)
                    updateChangeCharacterButton(4)
                    currentCharacter = 4
                }
            }
        }
        // Analytics runs for every callback, including the -1 callback from clearCheck().
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    override fun onStop() {
        super.onStop()
        // Stops only a sample that is still playing, so it does not keep sounding after the screen
        // is hidden.
        if (mPlayer.isPlaying) {
            mPlayer.stop()
        }
    }

    /**
     * Rereads the stored speed and the account's voice type on each call, so calling it after a
     * save reflects whatever those now hold. Example: stored "6", female, and the user picks
     * faster, so the button reads click_chg_voice_mode plus "female - faster" and is enabled.
     */
    private fun updateVoiceModeButton() {
        if (mCurrentVoiceSpeed == SpUtils.getDefault()
                .getString("sp_current_voice_speed", "6")
            && isMaleSelected == AccountSession.currentUser.isVoiceTypeTwo()
        ) {
            mBtChangeVoiceSpeed.text = "${getString(R.string.current_voice_mode)}${buildVoiceModeText()}"
            mBtChangeVoiceSpeed.isEnabled = false
        } else {
            mBtChangeVoiceSpeed.text = "${getString(R.string.click_chg_voice_mode)}${buildVoiceModeText()}"
            mBtChangeVoiceSpeed.isEnabled = true
        }
    }

    /**
     * Types outside 1 to 4, such as the stored 0, show the action artwork.
     */
    private fun updateCharacterImage(characterType: Int) {
        when (characterType) {
            1 -> {
                mIvCharacterText.setImageResource(R.mipmap.bg_xt_character_action_text)
                mIvCharacter.setImageResource(R.mipmap.ic_xt_character_action)
            }
            2 -> {
                mIvCharacterText.setImageResource(R.mipmap.bg_xt_character_health_text)
                mIvCharacter.setImageResource(R.mipmap.ic_xt_character_health)
            }
            3 -> {
                mIvCharacterText.setImageResource(R.mipmap.bg_xt_character_data_text)
                mIvCharacter.setImageResource(R.mipmap.ic_xt_character_data)
            }
            4 -> {
                mIvCharacterText.setImageResource(R.mipmap.bg_xt_character_science_text)
                mIvCharacter.setImageResource(R.mipmap.ic_xt_character_science)
            }
            else -> {
                mIvCharacterText.setImageResource(R.mipmap.bg_xt_character_action_text)
                mIvCharacter.setImageResource(R.mipmap.ic_xt_character_action)
            }
        }
    }

    /**
     * Example: account type 2 and currentCharacter 4 gives the change label with the science name,
     * and the button is enabled. Picking 2 again shows the current label and disables it.
     */
    private fun updateChangeCharacterButton(characterType: Int) {
        // A stored type of 0 counts as the default action character
        if (characterType == AccountSession.currentUser.characterType
            || (AccountSession.currentUser.characterType == 0 && characterType == 1)
        ) {
            mBtChangeCharacter.text = "${getString(R.string.xt_character_btn_current)}${getPetName(characterType)}"
            mBtChangeCharacter.isEnabled = false
        } else {
            mBtChangeCharacter.text = "${getString(R.string.xt_character_btn_change)}${getPetName(characterType)}"
            mBtChangeCharacter.isEnabled = true
        }
    }

    /**
     * Maps a type to its display name with the same defaulting as the images: anything outside 1
     * to 4 uses the action name.
     */
    private fun getPetName(characterType: Int): String {
        return when (characterType) {
            1 -> getString(R.string.pet_xddr)
            2 -> getString(R.string.pet_ysdr)
            3 -> getString(R.string.pet_sjdr)
            4 -> getString(R.string.pet_kxdr)
            else -> getString(R.string.pet_xddr)
        }
    }

    /**
     * Chooses one of six sample files from gender and speed, using the same string comparison as
     * initView, so "5" plays the slower file.
     */
    private fun playVoiceSample() {
        if (isMaleSelected) {
            if (mCurrentVoiceSpeed == "6") {
                presenter?.playVoiceFile("change_voice_male_standard.pcm")
            } else if (mCurrentVoiceSpeed > "6") {
                presenter?.playVoiceFile("change_voice_male_faster.pcm")
            } else {
                presenter?.playVoiceFile("change_voice_male_slower.pcm")
            }
        } else {
            if (mCurrentVoiceSpeed == "6") {
                presenter?.playVoiceFile("change_voice_female_standard.pcm")
            } else if (mCurrentVoiceSpeed > "6") {
                presenter?.playVoiceFile("change_voice_female_faster.pcm")
            } else {
                presenter?.playVoiceFile("change_voice_female_slower.pcm")
            }
        }
    }

    /**
     * Builds the suffix that both labels of the voice button use, for example "male - standard".
     */
    private fun buildVoiceModeText(): String {
        val voiceTypeText = if (isMaleSelected) getString(R.string.male_voice) else getString(R.string.female_voice)
        val voiceSpeedText = if (mCurrentVoiceSpeed == "6") {
            getString(R.string.standard_voice_speed)
        } else if (mCurrentVoiceSpeed > "6") {
            getString(R.string.faster_voice_speed)
        } else {
            getString(R.string.slower_voice_speed)
        }
        return "$voiceTypeText - $voiceSpeedText"
    }

    /**
     * The toast appears for either outcome. On success the character button is recomputed against
     * the account and HealthFeedsManager.clearQueueFour() runs. On failure only the voice button
     * is recomputed from the stored values.
     */
    override fun onVoiceSettingSaved(success: Boolean) {
        ToastUtil.show(getString(R.string.chg_voice_success))
        if (success) {
            updateChangeCharacterButton(currentCharacter)
            HealthFeedsManager.clearQueueFour()
        } else {
            updateVoiceModeButton()
        }
    }
}
