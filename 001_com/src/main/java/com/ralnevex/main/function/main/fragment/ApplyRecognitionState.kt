/*
 * Turns an integer recognition state into UI changes: each handled state writes a label into the
 * switcher's next view, flips to it, and sets the capture button's image and enabled flag. States
 * 1 to 3 lock the capture button, while 4, 5 and 6 unlock it with an empty label, reset the
 * progress and log event 100369 with type 1 for 4 and 5 and type 0 for 6. Any other value changes
 * nothing.
 */
package com.ralnevex.main.function.main.fragment

import android.widget.TextView
import com.ralnevex.main.R
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.pairOf

/**
 * Updates the state switcher and capture button of [fragment] for the given recognition [state].
 */
fun applyRecognitionState(fragment: AiRecognitionFragment, state: Int) {
    when (state) {
        // The label is set on nextView before showNext so the view that becomes visible already
        // holds the new text; state 1 keeps the current button image and starts the progress.
        1 -> {
            (fragment.alvStateSwitcher?.nextView?.findViewById<TextView?>(R.id.tv_recognition_state))?.text = fragment.getString(R.string.capture_uploading)
            (fragment.alvStateSwitcher?.showNext())
            fragment.ivCapture?.isEnabled = false
            // Progress calls still run when the switcher or button is null, since only the view
            // steps are null-guarded.
            AiRecognitionFragment.startRecognitionProgressStatic(fragment)
        }
        2 -> {
            (fragment.alvStateSwitcher?.nextView?.findViewById<TextView?>(R.id.tv_recognition_state))?.text = fragment.getString(R.string.ai_recognition_ing)
            (fragment.alvStateSwitcher?.showNext())
            fragment.ivCapture?.setImageResource(R.mipmap.ic_ai_recognition_ing)
            fragment.ivCapture?.isEnabled = false
        }
        3 -> {
            (fragment.alvStateSwitcher?.nextView?.findViewById<TextView?>(R.id.tv_recognition_state))?.text = fragment.getString(R.string.ai_recognition_done)
            (fragment.alvStateSwitcher?.showNext())
            fragment.ivCapture?.setImageResource(R.mipmap.ic_capture_recognition)
            fragment.ivCapture?.isEnabled = false
        }
        4, 5 -> {
            EventTracker.trackEventMap(100369, JsonUtil.pairToMap(pairOf("type", 1)))
            (fragment.alvStateSwitcher?.nextView?.findViewById<TextView?>(R.id.tv_recognition_state))?.text = ""
            (fragment.alvStateSwitcher?.showNext())
            fragment.ivCapture?.setImageResource(R.mipmap.ic_capture_recognition)
            fragment.ivCapture?.isEnabled = true
            AiRecognitionFragment.resetRecognitionProgressStatic(fragment)
        }
        6 -> {
            EventTracker.trackEventMap(100369, JsonUtil.pairToMap(pairOf("type", 0)))
            (fragment.alvStateSwitcher?.nextView?.findViewById<TextView?>(R.id.tv_recognition_state))?.text = ""
            (fragment.alvStateSwitcher?.showNext())
            fragment.ivCapture?.setImageResource(R.mipmap.ic_capture_recognition)
            fragment.ivCapture?.isEnabled = true
            AiRecognitionFragment.resetRecognitionProgressStatic(fragment)
        }
        else -> Unit
    }
}
