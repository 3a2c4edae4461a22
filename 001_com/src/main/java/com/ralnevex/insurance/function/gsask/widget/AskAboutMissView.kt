/*
 * Shows an error tip and at most three suggested questions from a WenwenContent in a vertical list
 * backed by AskAboutAdapter2. The constructor sets horizontal padding, inflates the layout and
 * attaches the adapter. setData then refreshes the tip and the list, and it may be called
 * repeatedly.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutAdapter2
import com.ralnevex.insurance.customer.WenwenContent
import com.ralnevex.insurance.customer.WenwenQuestion

class AskAboutMissView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy lookups cache their first result, so they are read only after the layout is inflated in
     * init.
     */
    private val mTvErrorTip by lazy { findViewById<TextView>(R.id.tv_error_tip) }
    private val mRvAskAboutList by lazy { findViewById<RecyclerView>(R.id.rv_ask_about_list) }

    lateinit var adapter: AskAboutAdapter2

    init {
        setPadding(
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20),
            paddingTop,
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x30),
            paddingBottom
        )

        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_ask_about_miss, this)

        adapter = AskAboutAdapter2()
        mRvAskAboutList.adapter = adapter
        mRvAskAboutList.layoutManager = LinearLayoutManager(context)

        adapter.onQuestionClick = { onItemClick(it) }
    }

    private fun onItemClick(wenwenQuestion: WenwenQuestion) {
        val question = wenwenQuestion.questionName
    }

    interface CallBackListener {
    }

    fun setCallBackListener(listener: CallBackListener) {
    }

    val items = mutableListOf<WenwenQuestion>()

    /**
     * Only desc is used here, as the tip text, and name is ignored. With more than three
     * questions, the first three are kept; a null list leaves the shown list empty.
     */
    fun setData(wenwenContent: WenwenContent) {

        mTvErrorTip.text = wenwenContent.desc

        items.clear()
        wenwenContent.questions?.let {
            //只显示三个

            if (it.size > 3) {
                items.add(it[0])
                items.add(it[1])
                items.add(it[2])
            } else {
                it.forEach { items.add(it) }
            }

        }

        // Clearing the adapter data first makes each call replace the shown list instead of
        // extending it.
        adapter.data.clear()
        adapter.addData(items)
    }
}
