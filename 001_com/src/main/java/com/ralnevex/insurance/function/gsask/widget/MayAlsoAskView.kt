/*
 * Shows a horizontally scrolling list of suggested questions. It can fill itself from
 * ApiClient.getGussedQuestions or take a list through setData. The adapter's item clicks go
 * through onQuestionClick, which forwards only non-null question text to the registered
 * CallBackListener. The view only ever becomes visible from here, when a non-empty list arrives.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.MayAskAdapter
import com.ralnevex.insurance.customer.QuestionName
import kotterknife.bindView

/**
 * Horizontal list of suggested questions; a clicked question's text is passed to the listener.
 */
class MayAlsoAskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val mRvMayAlsoAskList: RecyclerView by bindView(R.id.rv_may_also_ask_list)
    private val adapter: MayAskAdapter

    /**
     * Inflation has to come first because the RecyclerView is found in the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_may_also_ask, this)
        adapter = MayAskAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRvMayAlsoAskList.layoutManager = linearLayoutManager
        mRvMayAlsoAskList.adapter = adapter
        adapter.setItemClickListener {
            onQuestionClick(it)
        }
    }

    interface CallBackListener {
        fun onSelected(question: String)
    }

    private var callBackListener: CallBackListener? = null
    public fun setCallBackListener(callBackListener: CallBackListener) {
        this.callBackListener = callBackListener
    }

    /**
     * An empty list still reaches the adapter but leaves visibility unchanged.
     */
    public fun setData(questionList: List<QuestionName>) {
        if (questionList.isNotEmpty()) {
            this.visibility = View.VISIBLE
        }
        adapter.setNewData(questionList)
    }

    /**
     * Clicks with a null questionName, or with no listener set, are dropped.
     */
    private fun onQuestionClick(question: QuestionName) {
        question.questionName?.let {
            callBackListener?.onSelected(it)
        }
    }

    /**
     * Only a successful response with a non-empty result reaches setData. Failures, null responses
     * and empty results leave the view as it was.
     */
    public fun loadData() {
        ApiClient.getGussedQuestions(object : ApiCallback<ApiResponse<List<QuestionName>>>() {
            override fun onSuccess(response: ApiResponse<List<QuestionName>>?) {
                if(response != null && response.isSuccess){
                    if(response.result?.isNotEmpty() == true){
                        response.result?.let {
                            setData(it)
                        }
                    }
                }
            }
            override fun onError(code: Int, message: String?) {

            }

        })
    }
}
