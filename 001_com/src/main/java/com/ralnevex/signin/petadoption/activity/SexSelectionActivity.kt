/*
 * Lets the user pick a male or female figure during sign-in, then saves that choice on the current
 * user and opens CharacterSelectionActivity. A tap on a figure's views sets the selection flags,
 * tells the presenter, and calls selectFemale or selectMale. Those two methods update the tick
 * marks, reveal the confirm button and store selectedSex as 2 or 1. The four view callbacks
 * showError, showLoading, showEmpty and hideLoading swap each figure between its static image and
 * its Lottie animation, using isMaleSelected and isFemaleSelected to pick highlighted or plain
 * art.
 */
package com.ralnevex.signin.petadoption.activity

import android.os.Bundle
import android.view.View
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.MPlayerHelper
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.EmptyModel2
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JaneStepStore
import com.ralnevex.insurance.customer.ShareBannerView2
import com.ralnevex.insurance.customer.SigninSexPresenter
import com.ralnevex.insurance.customer.ToastUtil
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.signin.R
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *性别选择
 */
class SexSelectionActivity : BaseActivity<SigninSexPresenter>(), ShareBannerView2, View.OnClickListener {

  /**男性选中的状态*/
  private var isMaleSelected = false
  /**女性选中的状态*/
  private var isFemaleSelected = false
  /**
   * Starts at 0 until a figure is tapped; selectFemale sets 2 and selectMale sets 1, and the
   * confirm branch reads only this value, not the boolean flags.
   */
  private var selectedSex:Int = 0
  /**
   * Taken from MPlayerHelper.instance in initView; the confirm branch stops it if it is still
   * playing.
   */
  private var playerHelper: MPlayerHelper? = null

  /**
   * Each figure has an image, a row and a frame, and onClick sends all three to the same branch,
   * so tapping any of them selects that figure.
   */
  val mIvMale: View? by bindView(R.id.iv_jane_nan)
  val mIvFemale: View? by bindView(R.id.iv_jane_nv)
  val mLlMale: View? by bindView(R.id.ll_jane_nan)
  val mLlFemale: View? by bindView(R.id.ll_jane_nv)
  val mFlMale: View? by bindView(R.id.fl_male)
  val mFlFemale: View? by bindView(R.id.fl_female)
  val mTvSelectionOk: View? by bindView(R.id.tv_selection_ok)
  /**
   * Tick indicators; selectFemale and selectMale set one to the yes image and the other to the no
   * image.
   */
  val mIvMaleNo: View? by bindView(R.id.iv_jane_nan_no)
  val mIvFemaleNo: View? by bindView(R.id.iv_jane_nv_no)
  /**
   * Animated versions of the figures, shown in place of mIvMale and mIvFemale while playing, and
   * hidden again by hideLoading and showEmpty.
   */
  val lottieJaneMale: LottieAnimationView? by bindView(R.id.lottie_jane_nan)
  val lottieJaneFemale: LottieAnimationView? by bindView(R.id.lottie_jane_nv)

  /**尚未选择性别*/
  private var isSelectionPending = true


  override fun isStatusBarDarkText(): Boolean {
    return false
  }
  override fun getStatusBarColor(): Int {
    return android.R.color.transparent
  }

  /**
   * Left empty so the back key does nothing on this step.
   */
  override fun onBackPressed() {//禁止返回
  }

  override fun getLayoutId2(): Int {
    return R.layout.br_m_signin_activity_sex_selection
  }

  override fun createPresenter(): SigninSexPresenter {
    return SigninSexPresenter(this)
  }


  override fun initView() {
    playerHelper = MPlayerHelper.instance
    mIvMale?.setOnClickListener(this)
    mIvFemale?.setOnClickListener(this)
    mLlMale?.setOnClickListener(this)
    mLlFemale?.setOnClickListener(this)
    mFlMale?.setOnClickListener(this)
    mFlFemale?.setOnClickListener(this)
    mTvSelectionOk?.setOnClickListener(this)
  }

  /**
   * onStart runs before selectMale, which gets true here because nothing is chosen yet; taps pass
   * false instead.
   */
  override fun initData(savedInstanceState: Bundle?) {
    presenter?.onStart()
    presenter?.selectMale(isSelectionPending)
  }

  /**
   * Plays the male animation in place of the male image. When male is selected it loads the light
   * assets and resets the female side to its static front image; otherwise it replays whatever
   * animation is already loaded.
   */
  override fun showError() {
    mIvMale?.visibility = View.GONE
    lottieJaneMale?.visibility = View.VISIBLE
    if (isMaleSelected) {
      lottieJaneMale?.setAnimation("br_m_signin_jane_male_light.json")
      lottieJaneMale?.setImageAssetsFolder("br_m_signin_jane_male_light/")
      lottieJaneMale?.playAnimation()

      mIvFemale?.visibility = View.VISIBLE
      mIvFemale?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_female_front)
      lottieJaneFemale?.cancelAnimation()
      lottieJaneFemale?.visibility = View.GONE
    } else {
      mIvMale?.visibility = View.GONE
      lottieJaneMale?.playAnimation()
    }

  }

  /**
   * Mirror of showError for the female figure: light assets and a male reset when female is
   * selected, otherwise it replays the current animation.
   */
  override fun showLoading() {
    mIvFemale?.visibility = View.GONE
    lottieJaneFemale?.visibility = View.VISIBLE
    if (isFemaleSelected) {
      lottieJaneFemale?.setAnimation("br_m_signin_jane_female_light.json")
      lottieJaneFemale?.setImageAssetsFolder("br_m_signin_jane_female_light/")
      lottieJaneFemale?.playAnimation()

      mIvMale?.visibility = View.VISIBLE
      mIvMale?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_male_front)
      lottieJaneMale?.cancelAnimation()
      lottieJaneMale?.visibility = View.GONE
    } else {
      mIvFemale?.visibility = View.GONE
      lottieJaneFemale?.playAnimation()
    }
  }

  /**
   * Stops the female animation and shows the static image instead: the after art when female is
   * selected, else the front art.
   */
  override fun showEmpty() {
    lottieJaneFemale?.cancelAnimation()
    lottieJaneFemale?.visibility = View.GONE
    if (isFemaleSelected) {
      mIvFemale?.visibility = View.VISIBLE
      mIvFemale?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_female_after)
    } else {
      mIvFemale?.visibility = View.VISIBLE
      mIvFemale?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_female_front)
    }

  }

  /**
   * Same as showEmpty, but for the male figure.
   */
  override fun hideLoading() {
    lottieJaneMale?.cancelAnimation()
    lottieJaneMale?.visibility = View.GONE
    if (isMaleSelected) {
      mIvMale?.visibility = View.VISIBLE
      mIvMale?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_male_after)
    } else {
      mIvMale?.visibility = View.VISIBLE
      mIvMale?.setBackgroundResource(R.mipmap.br_m_signin_icon_jane_male_front)
    }
  }

  override fun onClick(v: View?) {
    // Taps that ClickGuard rejects are dropped.
    if (ClickGuard.allowClick()) {
      when {
        // The flags are set before the presenter call so that the view callbacks above read the
        // new state; selectFemale then ticks the male indicator and sets selectedSex to 2.
        v == mLlMale || v == mIvMale ||v == mFlMale -> {
          isSelectionPending = false
          isMaleSelected = true
          isFemaleSelected = false
          presenter?.selectMale(isSelectionPending)
          selectFemale()

        }
        // Female tap: mirrors the male branch and ends in selectMale, which sets selectedSex to 1.
        v == mLlFemale || v == mIvFemale ||v == mFlFemale -> {
          isMaleSelected = false
          isFemaleSelected = true
          isSelectionPending = false
          presenter?.selectFemale()
          selectMale()

        }
        v == mTvSelectionOk -> {
          // While selectedSex is still 0, a toast asks for a choice instead of advancing.
          if (selectedSex != 0){
            // 2 is the male figure and 1 the female one; the user keeps "M" or "F".
            AccountSession.getCurrentUser().sex = if (selectedSex == 2) "M" else "F"
            AccountSession.saveUser(false)
            JaneStepStore.saveJaneStep(5)
            // The tracked code differs from the stored value: selectedSex 2 sends "0", and 1 sends
            // "1".
            if (selectedSex == 2) {
              EventTracker.trackEventMap(100008, mapOf("sex" to "0"))
            } else {
              EventTracker.trackEventMap(100008, mapOf("sex" to "1"))
            }

            // This activity is not finished here; it stays until an EmptyModel2 event arrives.
            startActivity(CharacterSelectionActivity.createIntent(this))
            //点击后停止语音播报
            if (playerHelper?.isPlaying!!){
              playerHelper?.stop()
            }
          }else{
            ToastUtil.show(getString(R.string.br_m_signin_pet_sex))
          }

        }
      }
    }else{
      return
    }
  }

  /**
   * Runs after a male tap: ticks the male indicator, clears the female one, restores the female
   * static image, reveals confirm and stores 2.
   */
  private fun selectFemale() {
    mIvMaleNo?.setBackgroundResource(R.mipmap.br_m_signin_icon_select_yes)
    mIvFemaleNo?.setBackgroundResource(R.mipmap.br_m_signin_icon_select_no)
    lottieJaneFemale?.visibility = View.GONE
    mIvFemale?.visibility = View.VISIBLE
    mTvSelectionOk?.visibility = View.VISIBLE
    selectedSex = 2
  }

  /**
   * Runs after a female tap and does the reverse, storing 1.
   */
  private fun selectMale() {
    mIvMaleNo?.setBackgroundResource(R.mipmap.br_m_signin_icon_select_no)
    mIvFemaleNo?.setBackgroundResource(R.mipmap.br_m_signin_icon_select_yes)
    lottieJaneMale?.visibility = View.GONE
    mIvMale?.visibility = View.VISIBLE
    mTvSelectionOk?.visibility = View.VISIBLE
    selectedSex = 1
  }



  /**
   * Delivered on the main thread, so finish() runs on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onFinishEvent(event: EmptyModel2) {
    finish()

  }
}
