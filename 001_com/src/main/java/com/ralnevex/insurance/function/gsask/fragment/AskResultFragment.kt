/*
 * Shows one answer card: newInstance stores the spoken text and a WenwenShowData result in the
 * arguments. When the view is ready, the text is spoken through the base card's playTts and the
 * result goes to the AskAboutShowView.
 */
package com.ralnevex.insurance.function.gsask.fragment

import android.os.Bundle
import android.os.Parcelable
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.WenwenShowData
import com.ralnevex.insurance.function.gsask.widget.AskAboutShowView
import kotterknife.bindView

class AskResultFragment : BaseCardFragment<DialogViewModel>() {
    companion object {
        fun newInstance(
            tts: String?,
            result: WenwenShowData?
        ): AskResultFragment {
            val f = AskResultFragment()
            val bundle = Bundle()
            bundle.putString("ask_tts", tts)
            bundle.putParcelable("ask_result", result)
            f.setArguments(bundle)
            return f
        }
    }

    val mAskView by bindView<AskAboutShowView>(R.id.ask_show)
    override fun initViews() {
        super.initViews()
        notifyParentShown(true)
    }

    override fun onViewReady() {
        super.onViewReady()
        val arguments = getArguments()
        if (arguments != null) {
            var tts = arguments.getString("ask_tts")
            // Every occurrence of the br_m_insurance_ta string is replaced with br_m_insurance_he
            // before speaking. A missing text becomes an empty string, and playTts is still
            // called.
            tts = if (tts != null) tts.replace(
                getString(R.string.br_m_insurance_ta),
                getString(R.string.br_m_insurance_he)
            ) else ""
            playTts(tts)
            // The cast is to a non-nullable type, so this expects newInstance to have been given a
            // result.
            val result = arguments.getParcelable<Parcelable>("ask_result") as WenwenShowData
            mAskView.setData(result)
        }
    }

    override fun getLayoutResId(): Int
        = R.layout.br_m_insurance_fragment_gs_ask_result

    /**
     * Makes the base card load its "may also ask" list after inflation.
     */
    override val shouldLoadAsk: Boolean
        get() = true
}
