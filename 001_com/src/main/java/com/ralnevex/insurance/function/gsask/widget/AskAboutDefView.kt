/*
 * Shows a WenwenContent as a title, a description and at most three questions in a vertical list
 * backed by AskAboutAdapter2. The constructor sets horizontal padding, inflates the layout into
 * this view and attaches the adapter. After that, setData can be called any number of times, and
 * each call replaces the title, the text and the list.
 */
package com.ralnevex.insurance.function.gsask.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAboutAdapter2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.WenwenContent
import com.ralnevex.insurance.customer.WenwenQuestion

class AskAboutDefView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Each lazy lookup caches its first result, so none of these may be read before the layout is
     * inflated in init.
     */
    private val mTvContent by lazy { findViewById<TextView>(R.id.tv_content) }
    private val mRvAskAboutList by lazy { findViewById<RecyclerView>(R.id.rv_ask_about_list) }
    private val mTvTitle by lazy { findViewById<TextView>(R.id.tv_title) }

    private lateinit var adapter: AskAboutAdapter2

    init {
        // Only left and right padding change; top and bottom keep what the attributes gave, since
        // the superclass constructor has already run.
        setPadding(
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x20),
            paddingTop,
            resources.getDimensionPixelOffset(com.ralnevex.lib_dimens.R.dimen.x30),
            paddingBottom
        )

        LayoutInflater.from(context)
            .inflate(R.layout.br_m_insurance_view_ask_about_def, this)

        adapter = AskAboutAdapter2()
        mRvAskAboutList.adapter = adapter
        mRvAskAboutList.layoutManager = LinearLayoutManager(context)

        adapter.onQuestionClick = { onItemClick(it) }
    }

    private fun onItemClick(wenwenQuestion: WenwenQuestion) {
        val question = wenwenQuestion.questionName
    }

    override fun onClick(v: View) {

        if (!ClickGuard.allowClick()) {
            return
        }
    }

    interface CallBackListener {
    }

    fun setCallBackListener(listener: CallBackListener) {
    }

    val items = mutableListOf<WenwenQuestion>()

    /**
     * Fills title and desc, then rebuilds items from questions: five questions keep only the first
     * three, two questions keep both, and a null list leaves items empty.
     */
    fun setData(wenwenContent: WenwenContent) {

        mTvTitle.text = wenwenContent.name

        mTvContent.text = wenwenContent.desc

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

        // Emptying the adapter's data first makes each call replace the shown questions rather
        // than append to them.
        adapter.data.clear()
        adapter.addData(items)
    }
}
