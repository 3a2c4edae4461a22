/*
 * Lets the user pick one of four characters and confirm the choice before moving on to the details
 * screen. Tapping any of a character's three clickable views updates the shared selection state:
 * the four flags, selectedIndex, isDefaultMode and the check icons. The same tap asks the
 * presenter to play that character's stage. The GiftView overrides here do not deal with gifts;
 * each one either starts or ends one character's Lottie animation, and reads the flags to choose
 * between the highlighted and the plain artwork. Confirming saves step 6, opens
 * CharacterDetailsActivity with the 1–4 index and stops any playing audio. onPause also stops the
 * audio.
 */
package com.ralnevex.signin.petadoption.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EmptyModel2
import com.ralnevex.insurance.customer.GiftView
import com.ralnevex.insurance.customer.JaneStepStore
import com.ralnevex.insurance.customer.CharacterSelectionPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CharacterSelectionActivity :
    BaseActivity<CharacterSelectionPresenter>(),
    GiftView, View.OnClickListener {
    /**
     * Static image of the xddr character; it is a click target, and the animation callbacks hide
     * it while lottieJaneXDDR plays and show it again afterwards.
     */
    val iv_jane_xddr : View?
    by bindView(R.id.iv_jane_xddr)
    val iv_jane_ysdr : View?
    by bindView(R.id.iv_jane_ysdr)
    val iv_jane_sjdr : View?
    by bindView(R.id.iv_jane_sjdr)
    val iv_jane_kxdr : View?
    by bindView(R.id.iv_jane_kxdr)
    /**
     * Container views for each character; like the iv_ and rl_ views, they are routed to the same
     * onClick branch, so any of a character's three views selects it.
     */
    val ll_jane_xddr : View?
    by bindView(R.id.ll_jane_xddr)
    val ll_jane_ysdr : View?
    by bindView(R.id.ll_jane_ysdr)
    val ll_jane_sjdr : View?
    by bindView(R.id.ll_jane_sjdr)
    val ll_jane_kxdr : View?
    by bindView(R.id.ll_jane_kxdr)
    /**
     * Outer layouts per character, a third click target for the same selection.
     */
    val rl_xddr : View?
    by bindView(R.id.rl_xddr)
    val rl_ysdr : View?
    by bindView(R.id.rl_ysdr)
    val rl_sjdr : View?
    by bindView(R.id.rl_sjdr)
    val rl_kxdr : View?
    by bindView(R.id.rl_kxdr)
    /**
     * Confirm button; every character tap sets it to VISIBLE, and its click proceeds only when
     * selectedIndex is not 0.
     */
    val tv_selection_ok_character : View?
    by bindView(R.id.tv_selection_ok_character)
    /**
     * Per-character check markers; a tap gives the chosen one the "select_yes" icon and the other
     * three "select_no", so exactly one shows as selected.
     */
    val iv_jane_xddr_no : View?
    by bindView(R.id.iv_jane_xddr_no)
    val iv_jane_ysdr_no : View?
    by bindView(R.id.iv_jane_ysdr_no)
    val iv_jane_sjdr_no : View?
    by bindView(R.id.iv_jane_sjdr_no)
    val iv_jane_kxdr_no : View?
    by bindView(R.id.iv_jane_kxdr_no)
    /**
     * Animated counterpart of each static character image; a start callback shows it, and the
     * matching end callback cancels and hides it.
     */
    val lottieJaneXDDR : LottieAnimationView?
    by bindView(R.id.lottie_jane_xddr)
    val lottieJaneYSDR : LottieAnimationView?
    by bindView(R.id.lottie_jane_ysdr)
    val lottieJaneKXDR : LottieAnimationView?
    by bindView(R.id.lottie_jane_kxdr)
    val lottieJaneSJDR : LottieAnimationView?
    by bindView(R.id.lottie_jane_sjdr)

    /** 是否默认 */
    var isDefaultMode = false
    var isFirstVisit = false // 是否首次访问
    /**
     * Layout inflated by the base activity.
     */
    override fun getLayoutId2(): Int = R.layout.br_m_signin_activity_character_selection

    /** 已选择的形象编号 */
    var selectedIndex = 0
    /**
     * Only the flag of the current choice is true; tapping a character clears the other three.
     * The animation callbacks read them to pick the highlighted or the plain
     * look.
     */
    var xddrSelected : Boolean = false
    var ysdrSelected : Boolean = false
    var sjdrSelected : Boolean = false
    var kxdrSelected : Boolean = false
    /**
     * Shared player instance, assigned in initData; it is stopped on confirm and in onPause so
     * audio does not continue off this screen.
     */
    var playerHelper : MPlayerHelper? = null

    /**
     * Hands this activity to the presenter constructor; all presenter calls below use the safe
     * call, so they are skipped if this returns null.
     */
    override fun createPresenter(): CharacterSelectionPresenter? { return CharacterSelectionPresenter(this) }
    /**
     * Light status-bar content over a transparent status bar color.
     */
    override fun isStatusBarDarkText(): Boolean { return false }
    override fun getStatusBarColor(): Int { return android.R.color.transparent }
    /**
     * Starts in default mode with no character chosen (selectedIndex 0). isFirstVisit is true for
     * any userType other than 1, for example 0 or 2. loadData is called before the first
     * playStage1.
     */
    override fun initData(savedInstanceState: Bundle?) {
        isDefaultMode = true
        playerHelper = MPlayerHelper.instance
        isFirstVisit = AccountSession.currentUser.userType != 1
        presenter?.loadData()
        presenter?.playStage1(isDefaultMode, isFirstVisit)
    }

    override fun initView() {
        iv_jane_xddr?.setOnClickListener(this)
        iv_jane_ysdr?.setOnClickListener(this)
        iv_jane_sjdr?.setOnClickListener(this)
        iv_jane_kxdr?.setOnClickListener(this)
        ll_jane_xddr?.setOnClickListener(this)
        ll_jane_ysdr?.setOnClickListener(this)
        ll_jane_sjdr?.setOnClickListener(this)
        ll_jane_kxdr?.setOnClickListener(this)
        rl_xddr?.setOnClickListener(this)
        rl_ysdr?.setOnClickListener(this)
        rl_sjdr?.setOnClickListener(this)
        rl_kxdr?.setOnClickListener(this)
        tv_selection_ok_character?.setOnClickListener(this)
    }

    /**
     * Every exit path calls trackViewOnClick, including the early return for a blocked click, so
     * the Sensors instrumentation records each tap.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // ClickGuard decides whether this tap is let through, for example to ignore rapid repeat
        // taps; a blocked tap changes no state.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // The flags are set before the presenter call, so any animation callback run during or
        // after it sees the new choice. Character 1 passes isFirstVisit to playStage1, characters
        // 2 and 3 pass only isDefaultMode (always false at that point), and character 4 calls
        // playStage4 with no arguments.
        if (v == iv_jane_xddr || v == ll_jane_xddr || v == rl_xddr) {
            isDefaultMode = false
            xddrSelected = true
            ysdrSelected = false
            sjdrSelected = false
            kxdrSelected = false
            presenter?.playStage1(isDefaultMode, isFirstVisit)
            selectedIndex = 1
            // Drawables are loaded through the application context; the order is xddr, ysdr, sjdr,
            // kxdr, and only the tapped character gets the "yes" icon.
            iv_jane_xddr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_yes))
            iv_jane_ysdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_sjdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_kxdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            tv_selection_ok_character?.setVisibility(View.VISIBLE)
        } else if (v == iv_jane_ysdr || v == ll_jane_ysdr || v == rl_ysdr) {
            isDefaultMode = false
            xddrSelected = false
            ysdrSelected = true
            sjdrSelected = false
            kxdrSelected = false
            presenter?.playStage2(isDefaultMode)
            selectedIndex = 2
            iv_jane_xddr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_ysdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_yes))
            iv_jane_sjdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_kxdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            tv_selection_ok_character?.setVisibility(View.VISIBLE)
        } else if (v == iv_jane_sjdr || v == ll_jane_sjdr || v == rl_sjdr) {
            isDefaultMode = false
            xddrSelected = false
            ysdrSelected = false
            sjdrSelected = true
            kxdrSelected = false
            presenter?.playStage3(isDefaultMode)
            selectedIndex = 3
            iv_jane_xddr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_ysdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_sjdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_yes))
            iv_jane_kxdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            tv_selection_ok_character?.setVisibility(View.VISIBLE)
        } else if (v == iv_jane_kxdr || v == ll_jane_kxdr || v == rl_kxdr) {
            // Unlike the other three, choosing character 4 sets isDefaultMode back to true, the
            // same value initData sets.
            isDefaultMode = true // 选择 4 时设置为默认状态
            xddrSelected = false
            ysdrSelected = false
            sjdrSelected = false
            kxdrSelected = true
            presenter?.playStage4()
            selectedIndex = 4
            iv_jane_xddr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_ysdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_sjdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_no))
            iv_jane_kxdr_no?.setBackground(ContextCompat.getDrawable(SigninApplication.application, R.mipmap.br_m_signin_icon_select_yes))
            tv_selection_ok_character?.setVisibility(View.VISIBLE)
        } else if (v == tv_selection_ok_character) {
            if (selectedIndex != 0) {
                // The step is saved before the details screen starts; the chosen index (1 = xddr,
                // 2 = ysdr, 3 = sjdr, 4 = kxdr) is passed through newIntent.
                JaneStepStore.saveJaneStep(6)
                startActivity(Intent(CharacterDetailsActivity.newIntent(this, selectedIndex)))
                if (playerHelper?.isPlaying!!) {
                    playerHelper?.stop()
                }
            } else {
                ToastUtil.showToast(getString(R.string.br_m_signin_pet_character))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    /**
     * Stops the shared player whenever this screen leaves the foreground, including when the
     * details screen opened by confirm covers it.
     */
    override fun onPause() {
        super.onPause()
        if (playerHelper != null) {
            playerHelper!!.stop()
        }
    }

    /**
     * Starts the xddr animation. If xddr is selected, the view loads the "light" composition and
     * its image folder, and the other three characters are reset to their front images with their
     * animations cancelled and hidden. Otherwise it plays whatever composition the view already
     * holds, either from the layout or from an earlier setAnimation.
     */
    override fun showLoading() {
        iv_jane_xddr?.setVisibility(View.GONE)
        lottieJaneXDDR?.setVisibility(View.VISIBLE)
        if (xddrSelected) {
            lottieJaneXDDR?.setAnimation("br_m_signin_jane_character_1_light.json")
            lottieJaneXDDR?.setImageAssetsFolder("br_m_signin_jane_character_1_light/")
            lottieJaneXDDR?.playAnimation()
            iv_jane_ysdr?.setVisibility(View.VISIBLE)
            iv_jane_ysdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_ysdr_front)
            iv_jane_sjdr?.setVisibility(View.VISIBLE)
            iv_jane_sjdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_sjdr_front)
            iv_jane_kxdr?.setVisibility(View.VISIBLE)
            iv_jane_kxdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_kxdr_front)
            lottieJaneYSDR?.cancelAnimation()
            lottieJaneYSDR?.setVisibility(View.GONE)
            lottieJaneSJDR?.cancelAnimation()
            lottieJaneSJDR?.setVisibility(View.GONE)
            lottieJaneKXDR?.cancelAnimation()
            lottieJaneKXDR?.setVisibility(View.GONE)
        } else {
            iv_jane_xddr?.setVisibility(View.GONE)
            lottieJaneXDDR?.playAnimation()
        }
    }

    /**
     * Starts the kxdr animation, mirroring showLoading: the light composition is loaded only when
     * kxdrSelected is true, and then the other three characters are reset to their front images.
     */
    override fun hideLoading() {
        iv_jane_kxdr?.setVisibility(View.GONE)
        lottieJaneKXDR?.setVisibility(View.VISIBLE)
        // Example: after tapping character 4, kxdrSelected is true, so this branch runs and xddr,
        // ysdr and sjdr show their "front" images.
        if (kxdrSelected) {
            lottieJaneKXDR?.setAnimation("br_m_signin_jane_character_4_light.json")
            lottieJaneKXDR?.setImageAssetsFolder("br_m_signin_jane_character_4_light/")
            lottieJaneKXDR?.playAnimation()
            iv_jane_xddr?.setVisibility(View.VISIBLE)
            iv_jane_xddr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_xddr_front)
            iv_jane_ysdr?.setVisibility(View.VISIBLE)
            iv_jane_ysdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_ysdr_front)
            iv_jane_sjdr?.setVisibility(View.VISIBLE)
            iv_jane_sjdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_sjdr_front)
            lottieJaneXDDR?.cancelAnimation()
            lottieJaneXDDR?.setVisibility(View.GONE)
            lottieJaneYSDR?.cancelAnimation()
            lottieJaneYSDR?.setVisibility(View.GONE)
            lottieJaneSJDR?.cancelAnimation()
            lottieJaneSJDR?.setVisibility(View.GONE)
        } else {
            iv_jane_kxdr?.setVisibility(View.GONE)
            lottieJaneKXDR?.playAnimation()
        }
    }

    /**
     * Ends the ysdr animation. It shows the "after" image if ysdr is selected, and the front
     * image otherwise. Because of run, nothing happens when the Lottie view is null.
     */
    override fun showError() {
        lottieJaneYSDR?.run {
            cancelAnimation()
            setVisibility(View.GONE)
            if (ysdrSelected) {
                iv_jane_ysdr?.setVisibility(View.VISIBLE)
                iv_jane_ysdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_ysdr_after)
            } else {
                iv_jane_ysdr?.setVisibility(View.VISIBLE)
                iv_jane_ysdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_ysdr_front)
            }
        }
    }

    /**
     * Ends the xddr animation: it cancels and hides the Lottie view, then shows the static image,
     * using the "after" artwork if xddr is selected and the "front" artwork otherwise. Nothing
     * happens if lottieJaneXDDR is null.
     */
    override fun showGifts() {
        lottieJaneXDDR?.run {
            cancelAnimation()
            setVisibility(View.GONE)
            if (xddrSelected) {
                iv_jane_xddr?.setVisibility(View.VISIBLE)
                iv_jane_xddr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_xddr_after)
            } else {
                iv_jane_xddr?.setVisibility(View.VISIBLE)
                iv_jane_xddr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_xddr_front)
            }
        }
    }

    /**
     * Ends the sjdr animation, in the same way as showGifts: "after" artwork if sjdrSelected,
     * "front" otherwise.
     */
    override fun showExchangeResult() {
        lottieJaneSJDR?.run {
            cancelAnimation()
            setVisibility(View.GONE)
            if (sjdrSelected) {
                iv_jane_sjdr?.setVisibility(View.VISIBLE)
                iv_jane_sjdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_sjdr_after)
            } else {
                iv_jane_sjdr?.setVisibility(View.VISIBLE)
                iv_jane_sjdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_sjdr_front)
            }
        }
    }

    /**
     * Ends the kxdr animation; this is the counterpart of hideLoading, and it shows the "after"
     * image only when kxdrSelected is true.
     */
    override fun dismissDialog() {
        lottieJaneKXDR?.run {
            cancelAnimation()
            setVisibility(View.GONE)
            if (kxdrSelected) {
                iv_jane_kxdr?.setVisibility(View.VISIBLE)
                iv_jane_kxdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_kxdr_after)
            } else {
                iv_jane_kxdr?.setVisibility(View.VISIBLE)
                iv_jane_kxdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_kxdr_front)
            }
        }
    }

    /**
     * Starts the sjdr animation; this is the counterpart of showExchangeResult, and it loads the
     * character_3 light composition only when sjdr is selected.
     */
    override fun showEmptyState() {
        iv_jane_sjdr?.setVisibility(View.GONE)
        lottieJaneSJDR?.setVisibility(View.VISIBLE)
        if (sjdrSelected) {
            lottieJaneSJDR?.setAnimation("br_m_signin_jane_character_3_light.json")
            lottieJaneSJDR?.setImageAssetsFolder("br_m_signin_jane_character_3_light/")
            lottieJaneSJDR?.playAnimation()
            iv_jane_xddr?.setVisibility(View.VISIBLE)
            iv_jane_xddr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_xddr_front)
            iv_jane_ysdr?.setVisibility(View.VISIBLE)
            iv_jane_ysdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_ysdr_front)
            iv_jane_kxdr?.setVisibility(View.VISIBLE)
            iv_jane_kxdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_kxdr_front)
            lottieJaneXDDR?.cancelAnimation()
            lottieJaneXDDR?.setVisibility(View.GONE)
            lottieJaneYSDR?.cancelAnimation()
            lottieJaneYSDR?.setVisibility(View.GONE)
            lottieJaneKXDR?.cancelAnimation()
            lottieJaneKXDR?.setVisibility(View.GONE)
        } else {
            iv_jane_sjdr?.setVisibility(View.GONE)
            lottieJaneSJDR?.playAnimation()
        }
    }

    /**
     * Starts the ysdr animation; showError ends it. When ysdr is selected it loads the character_2
     * light composition and resets the other three characters to their front images.
     */
    override fun onRefresh() {
        iv_jane_ysdr?.setVisibility(View.GONE)
        lottieJaneYSDR?.setVisibility(View.VISIBLE)
        if (ysdrSelected) {
            lottieJaneYSDR?.setAnimation("br_m_signin_jane_character_2_light.json")
            lottieJaneYSDR?.setImageAssetsFolder("br_m_signin_jane_character_2_light/")
            lottieJaneYSDR?.playAnimation()
            iv_jane_xddr?.setVisibility(View.VISIBLE)
            iv_jane_xddr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_xddr_front)
            iv_jane_sjdr?.setVisibility(View.VISIBLE)
            iv_jane_sjdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_sjdr_front)
            iv_jane_kxdr?.setVisibility(View.VISIBLE)
            iv_jane_kxdr?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_kxdr_front)
            lottieJaneXDDR?.cancelAnimation()
            lottieJaneXDDR?.setVisibility(View.GONE)
            lottieJaneSJDR?.cancelAnimation()
            lottieJaneSJDR?.setVisibility(View.GONE)
            lottieJaneKXDR?.cancelAnimation()
            lottieJaneKXDR?.setVisibility(View.GONE)
        } else {
            iv_jane_ysdr?.setVisibility(View.GONE)
            lottieJaneYSDR?.playAnimation()
        }
    }

    /**
     * Finishes this screen when an EmptyModel2 event is posted; the handler runs on the main
     * thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onCloseEvent(event: EmptyModel2) { finish() }

    companion object {
        /**
         * Plain explicit intent with no extras; the selection state is rebuilt in initData each
         * time the screen is created.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CharacterSelectionActivity::class.java)
        }
    }
}
