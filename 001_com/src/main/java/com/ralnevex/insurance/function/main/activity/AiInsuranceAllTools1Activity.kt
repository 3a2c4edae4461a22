/*
 * Displays the insurance "all tools" screen as a three-column grid of tools grouped under section
 * headers. initData shows loading and asks the presenter to query tools. initView observes the
 * presenter's tools LiveData, and each emission runs refreshData and then populateTools, which
 * flattens the groups into toolList and binds a new adapter. Tapping a tool either shows a denial
 * toast or jumps through GsInsuranceFunctionsJumpHelper. onPlanSelected rewrites the tools'
 * newIcon values in place, and EventBus events can close the screen or redraw the list.
 */
package com.ralnevex.insurance.function.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ActivationChecker
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BarrageStub
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.GridItemDecoration
import com.ralnevex.insurance.customer.GroupConfig
import com.ralnevex.insurance.customer.JsonUtil
import com.ralnevex.insurance.customer.PlanSelectListener
import com.ralnevex.insurance.customer.ScanVersion
import com.ralnevex.insurance.customer.SectionToolAdapter
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UserToolTipEntity
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.insurance.function.main.mvp.AiInsuranceAllTools1Presenter
import com.ralnevex.insurance.v2.function.main.entities.SectionToolEntity
import com.ralnevex.insurance.v2.function.main.helper.GsInsuranceFunctionsJumpHelper
import androidx.recyclerview.widget.RecyclerView
import kotterknife.bindOptionalView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//AI保险全部功能
class AiInsuranceAllTools1Activity :
    BaseActivity<AiInsuranceAllTools1Presenter>() ,PlanSelectListener {

    companion object {}

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_ai_insurance_all_tools_1
    }

    override fun isStatusBarEnabled(): Boolean {
        return true
    }

    fun isStatusBarEnabled3(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    /**
     * Because the view comes from bindOptionalView, this is null when the layout has no
     * R.id.recyclerView.
     */
    override fun getContentView(): View? = mRecyclerView

    override fun createPresenter(): AiInsuranceAllTools1Presenter {
        return AiInsuranceAllTools1Presenter(this)
    }

    val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)
    /**
     * Flat list that mixes header entries, built with true and a group name, with tool entries;
     * the adapter shares it, and onPlanSelected changes its items in place.
     */
    private val toolList = mutableListOf<SectionToolEntity>()
    private var adapter: SectionToolAdapter? = null

    override fun onResume() {
        super.onResume()
        // Skips the update query until populateTools has filled the list, so an earlier resume
        // does not trigger it.
        if (toolList.isNotEmpty()) {
            presenter?.queryUserToolUpdate()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEvent(event: ScanVersion) {
        // Only version 2 closes the screen; any other version is ignored.
        if (event.version == 2) {
            finish()
        }
    }


    override fun initView() {
        titleBarView.setTitle("全部功能")
        titleBarView.applyStyle(style = 1)
        // Every emission rebuilds the list through refreshData and then populateTools.
        presenter?.tools?.observe(this) {
            refreshData()
        }
        titleBarView.setActionIcon(com.ralnevex.common.R.mipmap.br_ic_activation_scan_white) {
            // Scanning starts only after the activation check passes; loading shows when the task
            // starts and is dismissed when permission is requested.
            if (ActivationChecker.checkActivation()) {
                EventTracker.trackCode(100371)
                InsuranceApplication.insuranceClient.startToolScan(
                    this,
                    null,
                    startTask = {
                        showLoading()
                    },
                    requestPermission = {
                        dismissLoading()
                    })
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onPlanSelected(position: Int, toolTip: UserToolTipEntity) {
        // First pass clears newIcon on every tool; tools with jumpType 6 get defaultIconNew only
        // when position > 0, so selecting position 0 leaves them cleared.
        toolList.forEach {
            it.t?.newIcon = null
            // 跳转类型为6且不是第一个方案时, 使用默认的新图标
            if (it.t?.jumpType == 6
                && position > 0
            ) {
                it.t?.newIcon = toolTip.defaultIconNew
            }
        }
        // Second pass runs after the reset, so a matching tip always overrides it: a tool whose id
        // equals tipId gets the tip's iconNew, or defaultIconNew when iconNew is null or empty.
        toolTip.dataList?.forEach {
            toolList.forEach { innnerItem ->
                if (innnerItem.t?.id == it.tipId) {
                    innnerItem.t?.newIcon = if (it.iconNew.isNullOrEmpty()) {
                        toolTip.defaultIconNew
                    } else {
                        it.iconNew
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BarrageStub) {
        adapter?.notifyDataSetChanged()
    }

    fun refreshData() {
        dismissNetError()
        presenter?.tools
            ?.value
            ?.let {
                populateTools(it)
            }
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        presenter?.queryUserTool()
    }

    fun populateTools(datas: List<GroupConfig>) {
        // Counts tools only, never headers, across all groups; groups holding 2 and 1 tools give
        // positions 0, 1, 2.
        var datasPostion = 0
        datas.forEach {
            // A group with a null name adds no header, but its tools are still added.
            it.name?.let { groupName ->
                toolList.add(SectionToolEntity(true, groupName).apply {
                    subtitle = it.subName
                })
            }
            it.toolInfoList?.forEach { tool ->
                toolList.add(SectionToolEntity(tool).apply {
                    // The index is stored on the tool object itself, not on the SectionToolEntity
                    // wrapper.
                    tool.position = datasPostion
                })
                datasPostion++
            }
        }

        adapter = SectionToolAdapter(toolList) { item, _ ->
            item.run {
                // Only an explicit false blocks the tap; a null useFlag falls through to the jump.
                if (t.useFlag == false) {
                    ToastUtil2.showToast(
                        this@AiInsuranceAllTools1Activity,
                        if (t.unUseTips.isNullOrEmpty()) {
                            "您未开通服务权限"
                        } else {
                            t.unUseTips
                        }
                    )
                } else {
                    GsInsuranceFunctionsJumpHelper.jump(
                        this@AiInsuranceAllTools1Activity,
                        t.jumpType,
                        t.url,
                        t.actId
                    )
                    // The analytics event fires only for an H5 jump whose content equals "海报", and
                    // only after the jump call has been made.
                    if (t.jumpType == GsInsuranceFunctionsJumpHelper.ToolJumpTypeEnum.OPEN_H5.code && t.content == "海报") {
                        AnalyticsTracker.showMessageAt(
                            "EnterPost",
                            mapOf(
                                pairOf(
                                    "enter_source",
                                    "AI保险全部功能"
                                )
                            )
                        )
                    }
                }
            }
        }

        // Three columns laid out vertically; any width a header takes is decided by the adapter,
        // not here.
        mRecyclerView?.layoutManager =
            GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        mRecyclerView?.addItemDecoration(GridItemDecoration())
        mRecyclerView?.adapter = adapter
    }


}
