/*
 * Lets the user pick a team one level at a time, with one instance of this screen for each level
 * of the hierarchy. teamsSelect is the path of parent teams chosen so far: initData turns it into
 * the codes passed to the presenter, which answers through showToolList. A click on a team that
 * has a lower level appends it to the path and starts this screen again for that level. When that
 * child screen returns RESULT_OK, onActivityResult removes the team again. A click on a team with
 * no lower level posts the path as CardMsgBundle and then posts CustomerFeatureHelper, which every
 * open instance receives in onFinishEvent, closing the whole chain.
 */
package com.ralnevex.insurance.function.certification.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CardMsgBundle
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CommonSearchPresenter
import com.ralnevex.insurance.customer.CustomerFeatureHelper
import com.ralnevex.insurance.customer.EventBusUtils
import org.greenrobot.eventbus.Subscribe
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.TeamAdapter
import com.ralnevex.insurance.customer.TeamEntity
import com.ralnevex.insurance.customer.TeamParamEntity
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToolListView
import kotterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class SelectTeamActivity : BaseActivity<CommonSearchPresenter>(), ToolListView {
    private val tvSelectionTitle: TextView by bindView(R.id.tv_selection_title)
    private val rvList: RecyclerView by bindView(R.id.rv_list)
    /**
     * Backing list shared with the adapter; showToolList replaces its contents, and the isSelected
     * flag of each entry drives the highlight.
     */
    private val teamList = mutableListOf<TeamEntity>()
    private var adapter: TeamAdapter? = null

    //进入本页面的参数
    private var teamsSelect: ArrayList<TeamParamEntity>? = null
    //所有团队的父子关系
    private var teamsSelectAll: ArrayList<TeamParamEntity>? = null
    //团队id列表，入参参数
    private var teamCodes: MutableList<String>? = null

    //当前选择条目下标
    private var currentPosition = -1
    //上一次选择条目下标
    private var lastPosition = -1


    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_selectteam
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getContentView(): View? {
        return rvList
    }

    override fun onExitAnimation() {
        overridePendingTransition(com.ralnevex.common.R.anim.br_move_activity_none, com.ralnevex.common.R.anim.br_move_right_out_activity)
    }

    override fun onEnterAnimation() {
        overridePendingTransition(com.ralnevex.common.R.anim.br_move_right_in_activity, com.ralnevex.common.R.anim.br_move_activity_none)
    }

    @SuppressLint("WrongConstant")
    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_gs_selectteam_title)
        adapter = TeamAdapter(teamList) { position, team ->
            if(!ClickGuard.allowClick()){
                return@TeamAdapter
            }
            //若当前团队下还有下级，是可以点击的
            if (team.haveNext || team.code != teamsSelect?.lastOrNull()?.code) {
                //取消上一次的选择
                if (lastPosition > -1) {
                    teamList[lastPosition].isSelected = false
                    adapter?.notifyItemChanged(lastPosition)
                }
                //选择当前条目
                if (position != currentPosition) {
                    teamList[position].isSelected = true
                    adapter?.notifyItemChanged(position)
                    //取消选择前一项
                    if (currentPosition > -1 && currentPosition < teamList.size) {
                        teamList[currentPosition].isSelected = false
                        adapter?.notifyItemChanged(currentPosition)
                    }
                }
                //保存被选择的团队，用来拼接当前团队层级
                if (teamsSelect.isNullOrEmpty()) {
                    teamsSelect = arrayListOf()
                }
                // The path grows by one entry, e.g. [A] becomes [A, B] after clicking B, and the
                // next level is loaded from these codes.
                teamsSelect?.add(TeamParamEntity(team.code, team.name))
                //若还有下级，打开下一级团队选择页面
                if (team.haveNext) {
                    if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
                        // The child receives the path including this team; it is popped again in
                        // onActivityResult when the child closes with RESULT_OK.
                        launch(this, teamsSelect, teamsSelectAll)
                    } else {
                        ToastUtil.showNoNetwork()
                        //未能打开下一级，移除刚加入的团队
                        teamsSelect?.removeAt(teamsSelect!!.lastIndex)
                    }
                } else {
                    //若没有下级，说明当前选中直接就是当前页面的所选
                    teamsSelect?.let {
                        EventBusUtils.post(CardMsgBundle(it))
                    }
                    //关闭当前页面
                    EventBusUtils.post(CustomerFeatureHelper())
                }
                // Also set when the child fails to open, so the clicked item stays highlighted.
                currentPosition = position
            }
        }
        rvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvList.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) {
        //获取入参
        intent?.let {
            teamsSelect = it.getParcelableArrayListExtra(TEAMS_SELECT)
            teamsSelectAll = it.getParcelableArrayListExtra(TEAMS_SELECT_ALL)
        }
        //将所以动态传递的团队id转成字符串List
        teamsSelect?.let{
            if (it.isNotEmpty()) {
                // With no path, teamCodes stays null and loadAgents receives null for the top
                // level.
                teamCodes = arrayListOf()
                for (team in it) {
                    teamCodes?.add(team.code)
                }
            }
        }
        //显示标题
        val title = String.format(
            getString(R.string.br_m_insurance_gs_selectteam_team_title),
            teamCodes?.size?.plus(1) ?: 1
        )
        tvSelectionTitle.text = title
        //查询团队
        presenter?.loadAgents(teamCodes)
    }

    override fun createPresenter(): CommonSearchPresenter? {
        return CommonSearchPresenter(this)
    }

    override fun showToolList(list: ArrayList<TeamEntity>) {
        teamList.clear()
        teamList.addAll(list)

        //如果是由团队选择跳转过来的
        var hasCodeDiff: Boolean = false
        // Preselection runs only when the saved full path reaches deeper than the current one,
        // e.g. teamsSelectAll [A, B, C] with teamsSelect [A].
        teamsSelectAll?.takeIf { it.isNotEmpty() && it.size > teamsSelect?.size ?: 0 }?.let { srcList ->
            teamsSelect?.let {
                //从团队选择跳转过来，判定之前记录的团队是否变化，有可能中间层级的团队被切换了
                for (i in 0 until it.size){
                    // srcList[i] is in range because the condition above makes srcList longer than
                    // the path.
                    if(it[i].code != srcList[i].code){
                        hasCodeDiff = true
                        break
                    }
                }
                //先判定之前记录的团队层级是否发生过变化，若无变化，否则不做处理
                if(!hasCodeDiff) {
                    //若无变化，记录被选中的项目，避免操作越级
                    teamList.forEachIndexed { i, teamEntity ->
                        if (teamEntity.code == srcList[it.size].code) {
                            lastPosition = i
                            teamEntity.isSelected = true
                            return@let
                        }
                    }
                }
            } ?: srcList.let {
                //若之前没有选中，直接从列表中去选中
                teamList.forEachIndexed { i, teamEntity ->
                    if (teamEntity.code == it[0].code) {
                        lastPosition = i
                        teamEntity.isSelected = true
                        return@let
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun showError() {
        // A failed load closes this level with RESULT_OK, so the parent pops its last path entry
        // just as after a normal back press.
        setResult(RESULT_OK)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            close()
            // The back key is consumed here; close has already set the result and finished.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: CustomerFeatureHelper) {
        finish()
    }

    override fun onBackPressed() {
        close()
        // The result is set before super runs, so the parent always sees RESULT_OK on back.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // REQUEST_CODE is a Short, so it is converted to match the Int request code used in
        // launch.
        if(RESULT_OK == resultCode && REQUEST_CODE.toInt() == requestCode){
            //下一级页面返回后，移除最后选择的团队
            teamsSelect?.removeAt(teamsSelect!!.lastIndex)
        }
    }

    private fun close(){
        setResult(RESULT_OK)
        finish()
    }

    /**
     * 跳转当前页面，带结果返回
     * @param teamsSelect    当前可选的团队层级，要求是完整的父子关系，顺序也不能乱
     * @param teamsSelectAll 所有的团队父子层级关系数据，如无层级，则不需要传递
     */
    fun launch(
        activity: Activity,
        teamsSelect: ArrayList<TeamParamEntity>?,
        teamsSelectAll: ArrayList<TeamParamEntity>?
    ) {
        val intent = Intent(activity, SelectTeamActivity::class.java)
        teamsSelect?.takeIf { it.isNotEmpty() }?.let {
            intent.putParcelableArrayListExtra(TEAMS_SELECT, it)
        }
        teamsSelectAll?.takeIf { it.isNotEmpty() }?.let {
            intent.putParcelableArrayListExtra(TEAMS_SELECT_ALL, it)
        }
        // Started for a result so that this level is told when the child level closes and can trim
        // its path.
        activity.startActivityForResult(intent, REQUEST_CODE.toInt())
    }

    companion object {
        /**
         * 300 fits in a Short and is passed as an Int to startActivityForResult.
         */
        const val REQUEST_CODE: Short = 300
        const val TEAMS_SELECT = "teams_select"
        const val TEAMS_SELECT_ALL = "teams_select_all"
        /**
         * 跳转当前页面
         * @param teamsSelectAll 所有的团队父子层级关系数据，如无层级，则不需要传递
         */
        fun start(context: Context, teamsSelectAll: ArrayList<TeamParamEntity>?) {
            val intent = Intent(context,  SelectTeamActivity::class.java)
            teamsSelectAll?.takeIf { it.isNotEmpty() }?.let {
                intent.putParcelableArrayListExtra(TEAMS_SELECT_ALL, it)
            }
            // Opens the top level without a path and without asking for a result; a preselection
            // comes only from teamsSelectAll.
            context.startActivity(intent)
        }
    }
}
