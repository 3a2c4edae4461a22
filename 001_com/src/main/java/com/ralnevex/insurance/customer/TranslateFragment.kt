/*
 * Shows an original text beside its translation on a card fragment. newInstance stores both
 * strings in the arguments bundle under two private keys. initViews sets the title and hint from
 * string resources. onViewReady then reads the bundle back into the two text views. The keys are
 * private to the companion, so newInstance is the only way shown to supply the texts.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "翻译")
class TranslateFragment : BaseJaneCardFragment<DialogViewModel>() {

    val tvTranslateOriginal: TextView by bindView(R.id.tv_translate_original)
    val tvTranslateTranslation: TextView by bindView(R.id.tv_translate_translation)

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_translate
    }

    override fun initViews() {
        super.initViews()
        showTitleRes(R.string.translate_title)
        showMessageRes(R.string.translate_hint)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Without arguments, the method returns after the superclass call and leaves both text
        // views unchanged.
        val args = arguments ?: return
        tvTranslateOriginal.text = args.getString(KEY_ORIGINAL)
        tvTranslateTranslation.text = args.getString(KEY_TRANSLATION)
    }

    override fun isAnimateOnTransition(): Boolean = true

    companion object {
        private const val KEY_ORIGINAL = "translate_original"
        private const val KEY_TRANSLATION = "translate_translation"

        /**
         * Either string may be empty. It is shown exactly as given, because onViewReady copies it
         * without checking.
         */
        fun newInstance(original: String, translation: String): TranslateFragment {
            return TranslateFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ORIGINAL, original)
                    putString(KEY_TRANSLATION, translation)
                }
            }
        }
    }
}
