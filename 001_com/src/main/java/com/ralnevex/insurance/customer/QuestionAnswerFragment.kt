/*
 * Shows a question-and-answer card: newInstance stores a description and content text in the
 * fragment arguments, initViews writes the content into the bound TextView, and selectFragment
 * shows the title and uses the description as the message. Create it through newInstance so both
 * keys exist; a missing description falls back to an empty string.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.widget.TextView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView

@SensorsDataFragmentTitle(title = "问答")
class QuestionAnswerFragment : BaseJaneCardFragment<DialogViewModel>() {

    val mTvContent: TextView by bindView(R.id.tv_content)

    val anim6 = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun initViews() {
        super.initViews()
        mTvContent.text = arguments?.getString("key_obj")
    }

    override fun selectFragment(fromUser: Boolean) {
        super.selectFragment(fromUser)
        showTitleRes(R.string.question_answer)
        showMessage3(arguments?.getString("key_desc")?:"")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.view_question_answer
    }

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim {
        return anim6
    }

    companion object {
        /**
         * desc is stored under key_desc for the message, and data under key_obj for the content
         * view.
         */
        fun newInstance(desc: String, data:String) =
            QuestionAnswerFragment().apply {
                val bundle = Bundle()
                bundle.putString("key_desc",desc)
                bundle.putString("key_obj",data)
                arguments = bundle
            }
    }
}
