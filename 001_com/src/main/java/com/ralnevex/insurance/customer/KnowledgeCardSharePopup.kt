/*
 * Shows a full-screen popup that plays a Lottie end animation over an activity and removes itself
 * when the animation ends. The singleton keeps the window, the activity and the animation view in
 * shared fields, and dismiss() clears all three, so only one popup is live at a time.
 */
package com.ralnevex.insurance.customer

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.R

@SuppressLint("StaticFieldLeak")
object KnowledgeCardSharePopup {
    var popupWindow: PopupWindow? = null
    var activity: Activity? = null
    var animationView: LottieAnimationView? = null
    fun stopAnimation() {
        // 动画未在播放时开始播放
        animationView?.takeIf { !it.isAnimating }?.playAnimation()
    }

    fun show(context: Activity) {
        // Clears any earlier popup first; because this nulls popupWindow, the check below passes
        // and a fresh window is built on each call.
        dismiss()
        activity = context
        if (popupWindow == null) {
            val layout: View = LayoutInflater.from(context).inflate(R.layout.pop_knowledgecard_share_endanim, null, false)
            (layout.findViewById<View>(R.id.lav_knowledgecardshare_end) as LottieAnimationView).run {
                animationView = this
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    // When the animation ends, the popup is torn down and the stored references
                    // are dropped.
                    override fun onAnimationEnd(animation: Animator) {
                        dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
            }

            val w = ViewGroup.LayoutParams.MATCH_PARENT
            // The height leaves out the navigation bar when one is present, e.g. a 2340 px screen
            // with a 126 px bar gives 2214 px.
            val h = if (ScreenUtils.hasNavigationBar(context)) ScreenUtils.screenHeight(context) - ScreenUtils.navigationBarHeight(context)
            else ScreenUtils.screenHeight(context)
            popupWindow = PopupWindow(layout, w, h, true)
            popupWindow?.run {
                isTouchable = true
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // Lets the window extend past the screen bounds, so it can start at the very
                    // top.
                    isClippingEnabled = false
                }
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                setBackgroundDrawable(BitmapDrawable())
                showAtLocation(context.window.decorView, Gravity.TOP, 0, 0)
            }
        }
    }


    fun dismiss() {
        popupWindow?.run {
            // Inside run this resolves to PopupWindow.dismiss(), not to this object's own
            // dismiss().
            dismiss()
            popupWindow = null
        }
        activity?.also {
            activity = null
        }
        animationView?.also {
            animationView = null
        }
    }
}
