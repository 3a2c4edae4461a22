/*
 * Shows a list of recommended question groups, each of which can expand into child questions.
 * onViewReady asks ConfigFilterPresenter to load configs, and the presenter reports back through
 * onListLoaded, which rebuilds dataList and refreshes the adapter. Taps reach the adapter's click
 * lambda. It runs a rapid-click guard, stops speech, checks activation for selected items, and
 * then either toggles a group or posts a child's name as TextItem2 on the default event bus.
 */
package com.ralnevex.main.function.aicards.recommend.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R.string
import com.ralnevex.main.R
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.ralnevex.insurance.customer.AbstractTaskItem
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ConfigFilterPresenter
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.GroupItem
import com.ralnevex.insurance.customer.HealthServiceEntity
import com.ralnevex.insurance.customer.InterviewListCallback
import com.ralnevex.insurance.customer.RecommendAdapter
import com.ralnevex.insurance.customer.ChildItem as TaskItem
import com.ralnevex.insurance.customer.TextItem2
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.TtsManager
import kotterknife.bindView

/**
 * 功能介绍推荐问法列表Fragment
 */
@SensorsDataFragmentTitle(title = "问法示例列表")
class RecommendListFragment : BaseJaneCardFragment<ConfigFilterPresenter>(), InterviewListCallback {
    companion object {
        fun newInstance(): RecommendListFragment {
            return RecommendListFragment()
        }
    }
    private val title by bindView<TextView>(R.id.title)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val back by bindView<ImageView>(R.id.iv_life_back)

    private val dataList = ArrayList<AbstractTaskItem>()

    /**
     * The click lambda first returns on a rapid click. For a selected item, activation status 1
     * runs ActivationChecker and stops if it fails. Any other status only shows a toast and then
     * goes on with the click.
     */
    private val adapter: RecommendAdapter = RecommendAdapter(dataList) { position, item ->
        // 判断当前是否为快速点击
        if (!ClickGuard.allowClick()){
            return@RecommendAdapter
        }
        val ttsManager = TtsManager
        // 暂停语音播报
        ttsManager.stop()

        if (item.selected) {
            if (AccountSession.getCurrentUser().appActivateStatus == 1) {
                if (!ActivationChecker.checkActivation()){
                    return@RecommendAdapter
                }
            } else {
                ToastUtil.show(string.br_app_no_activate_toast_tip)
            }
        }

        // 对于GroupItem类型，可以在这里处理展开/折叠事件
        if (item is GroupItem) {
            if (!item.isExpanded) {
                // The adapter is read back from the RecyclerView, which is the same instance that
                // initViews attached. If the view is null or holds another adapter, nothing
                // expands.
                recyclerView?.adapter.let {
                    if (it is RecommendAdapter) {
                        it.expand(position, false)
                    } else null
                }
                // refreshItem runs only after an expand, so the item count it walks already
                // includes the new children.
                refreshItem(item)
            } else {
                recyclerView?.adapter.let {
                    if (it is RecommendAdapter) {
                        it.collapse(position, false)
                    } else null
                }
            }
        } else {
            // 处理子项点击事件
            EventBusHolder.getDefault().post(TextItem2(item.name!!))
            ttsManager.stop()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_recommend_list
    }

    override fun initViews() {
        super.initViews()

        // The adapter is attached while dataList is still empty. Rows only appear once
        // onListLoaded fills the list.
        recyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(context)
            rv.adapter = adapter
        }

        back?.setOnClickListener {
            close()
        }
    }

    override fun onViewReady() {
        super.onViewReady()

        // 加载配置数据
        presenter?.loadConfigs()
    }

    /**
     * The title and tips are set on every call, whether select is true or false, and the same tips
     * resource is shown both as a message and as a toast.
     */
    override fun selectFragment(select: Boolean) {
        super.selectFragment(select)
        title?.text = activity?.getString(R.string.you_ask_me_like_this)
        showMessageRes(R.string.recommend_function_detail_tips)
        showToastRes(R.string.recommend_function_detail_tips)
    }

    override fun isAnimateOnTransition(): Boolean {
        return true
    }
    override fun createPresenter(): ConfigFilterPresenter {
        return ConfigFilterPresenter(this)
    }

    /**
     * The list is cleared and refilled in place because the adapter was built on this same list,
     * so notifyDataSetChanged() is needed afterwards.
     */
    override fun onListLoaded(dataList: List<HealthServiceEntity>) {
        this.dataList.clear()
        dataList.let { list ->
            for (item in list) {
                // Each entity becomes one group, and its comma-separated subType becomes that
                // group's children. For example, type "A" with subType "x,y" gives group A with
                // children x and y, each copying the entity's selected flag. A null subType gives
                // a group with no children, and a null type or icon becomes an empty string.
                val group = GroupItem(item.type ?: "", item.icon ?: "")
                group.selected = item.selected
                item.subType?.split(",")?.toList()?.forEach {
                    val taskItem = TaskItem(it)
                    taskItem.selected = item.selected
                    group.children.add(taskItem)
                }
                this.dataList.add(group)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Calls updateItem for every adapter position except the one whose item equals the given
     * group.
     */
    private fun refreshItem(groupItem:GroupItem) {

        // 遍历所有项目，更新除当前分组以外的项
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItem(i)
            if (item != groupItem) {
                adapter.updateItem(i)
            }
        }
    }

}
