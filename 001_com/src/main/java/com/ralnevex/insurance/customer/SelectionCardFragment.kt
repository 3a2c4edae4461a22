package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.main.R
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.main.function.main.widget.SuggestCardQuestionView
import com.ralnevex.widget.proportion.ProportionRelativeLayout
import kotterknife.bindView

class SelectionCardFragment : BaseJaneCardFragment<DialogViewModel>() {
    companion object {
        fun newInstance(id: Int, desc: String, list: ArrayList<String>): SelectionCardFragment {
            val fragment = SelectionCardFragment()
            val bundle = Bundle()
            bundle.putStringArrayList("key_obj", list)
            bundle.putInt("key_id", id)
            bundle.putString("key_desc", desc)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var adapter: RecyclerView.Adapter<*>? = null

    override fun getAnim(): JaneCardHeaderView.JaneCardAnim? = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST

    override fun getContentLayoutId(): Int {
        return R.layout.view_jane_selection
    }

    private val mRvList: RecyclerView by bindView(R.id.rv_list)

    private val mPrSelection: ProportionRelativeLayout by bindView(R.id.pr_selection)

    private val mIvSelection: ImageView by bindView(R.id.iv_selection)

    private val mSuggestSelectionQuestionView: SuggestCardQuestionView by bindView(R.id.suggest_selection_question_view)

    override fun initViews() {
        super.initViews()
        adapter = createAdapter()
        mRvList.adapter = adapter
        mRvList.layoutManager = LinearLayoutManager(activity)

    }

    private fun createAdapter(): RecyclerView.Adapter<*>? {
        val arguments = arguments ?: return null
        val id = arguments.getInt("key_id", 0)
        val dataList = arguments.getStringArrayList("key_obj") ?: return null

        val onItemClick = object : IndexSelectListener{
            override fun onIndexSelected(index: Int) {
                this@SelectionCardFragment.activity?.also {
                    val fragment = this@SelectionCardFragment
                    if (it is MainActivity) {
                        val text = fragment.getString(R.string.select_format_d, index + 1)
                        it.onQuestionAskedContent(text)
                    }
                }
            }
        }

        val adapter: RecyclerView.Adapter<*> = when (id) {
            1310721 -> SelectionAdapter3(dataList, onItemClick)
            524289 -> SelectionAdapter(dataList, onItemClick)
            1376257 -> SelectionAdapter2(dataList, onItemClick)
            65537 -> CallPhoneAdapter(dataList, onItemClick, id)
            131073 -> CallPhoneAdapter(dataList, onItemClick, id)
            65538 -> SelectionAdapter2(dataList, onItemClick)
            131074 -> SelectionAdapter2(dataList, onItemClick)
            589825 -> PersonSelectionAdapter(dataList, onItemClick)
            1245185 -> SelectionAdapter2(dataList, object: IndexSelectListener{
                override fun onIndexSelected(index: Int) {
                    (this@SelectionCardFragment.activity as? MainActivity)?.also {
                        val list = this@SelectionCardFragment.adapter as SelectionAdapter2
                        val item = if(index in 0 until list.itemCount) {
                            val item = list.getItem(index)
                            // 只保留 "$$" 之前的部分
                            if(item.indexOf("\$\$") > 0) {
                                item.split("\$\$")[0].trim().replace("\n", "")
                            } else {
                                item
                            }
                        } else {
                            ""
                        }
                        if(item.isEmpty()) {
                            ToastUtil.show(R.string.no_location_information)
                            return
                        }
                        val text = getString(R.string.navigate_to_format_s, item)
                        it.onQuestionAskedContent(text)
                    }
                }
            })
            else -> SelectionAdapter2(dataList, onItemClick)
        }
        return adapter
    }

    override fun onViewReady() {
        super.onViewReady()
        val arguments = arguments ?: return
        showTitle2("")
        val desc = arguments.getString("key_desc")
        showMessage3(desc ?: "")
        when (arguments.getInt("key_id")) {
            65537 -> {
                mPrSelection.setProportion(708, 310)
                mIvSelection.setBackgroundResource(R.mipmap.bg_call_phone_height)
                showTitle2(getString(R.string.call_phone))
            }
            65538 -> {
                mPrSelection.setProportion(708, 310)
                mIvSelection.setBackgroundResource(R.mipmap.bg_call_phone_height)
                showTitle2(getString(R.string.call_phone))
            }
            131074, 131073 -> {
                mPrSelection.setProportion(708, 272)
                mIvSelection.setBackgroundResource(R.mipmap.bg_sms)
                showTitle2(getString(R.string.send_sms))
            }
            1310721 -> {
                mPrSelection.setProportion(708, 272)
                mIvSelection.setBackgroundResource(R.mipmap.bg_cooking)
                mSuggestSelectionQuestionView.visibility = View.VISIBLE
                setupQuestionView(mSuggestSelectionQuestionView)
                mSuggestSelectionQuestionView.loadQuestions(33, getString(R.string.cooking))
            }
        }
    }
}
