/*
 * Shows all question categories ("skills") as an expandable list and returns the question the user
 * picks to the caller, while an SVGA figure plays over and over. initData asks the presenter to
 * load data, and the presenter calls back onDataLoaded, which builds one ExpandableSection per
 * category with CustomerSectionItem children. Taps go to the adapter lambda: a section expands or
 * collapses, a plain question ends the activity with its text under the extra "ks", and a "more"
 * entry opens GsAskSkillListActivity, whose pick also ends this activity. Callers start this
 * screen and read the picked string through SkillPickContract.
 */
package com.ralnevex.insurance.v2.function.gsask2.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AskAllSkillsAdapter
import com.ralnevex.insurance.customer.CategoryListPresenter
import com.ralnevex.insurance.customer.ConferenceBase
import com.ralnevex.insurance.customer.CustomerSectionItem
import com.ralnevex.insurance.customer.DataCallback2
import com.ralnevex.insurance.customer.ExpandableSection
import com.ralnevex.insurance.customer.GsAskQuestionInfo
import com.ralnevex.insurance.customer.TtsManager
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import kotterknife.bindView

class GsAskAllSkillsActivity : BaseActivity<CategoryListPresenter>(), DataCallback2 {

    val mRecyclerView by bindView<RecyclerView>(R.id.recyclerView)

    private val mSvgaPlayer by bindView<SVGAImageView>(R.id.svgaPlayer)

    /**
     * This stays null until initView runs, and playSvga does nothing while it is null.
     */
    var parser: SVGAParser? = null

    /**
     * initView and the onFinished callback both play the entry at index 1.
     */
    val svgaFileNames = arrayListOf(
        "wisdom_manage_xt_middle_wave_hand.svga",
        "wisdom_manage_xt_middle_walk.svga"
    )


    /**
     * This list is shared with the adapter; onDataLoaded appends to it and then notifies the
     * adapter.
     */
    private val items: MutableList<ConferenceBase> = mutableListOf()

    /**
     * Tapping a category section expands it at position and collapses all the others. It also
     * scrolls to the top so the opened section is visible.
     */
    private val mAdapter = AskAllSkillsAdapter(items) { position, item ->
        TtsManager.stop()
        when (item) {
            is ExpandableSection -> {
                if (!item.isExpanded()) {
                    // 展开：展开当前分类，移除其它项并滚动到顶部
                    item.let {
                        (mRecyclerView.adapter as? AskAllSkillsAdapter)?.expand(position, false)
                    }
                    // Other entries are collapsed through the adapter, not removed from items.
                    removeItemsExcept(item)
                    (mRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
                } else {
                    // 收起当前分类
                    item.let {
                        (mRecyclerView.adapter as? AskAllSkillsAdapter)?.collapse(position, false)
                    }
                }
            }
            is CustomerSectionItem -> {
                if (item.isMore) {
                    // If category is null, the lambda returns here, so nothing is launched and the
                    // stop call below is skipped. A null title is sent as "".
                    launcher.launch(Pair(item.category ?: return@AskAllSkillsAdapter, item.title ?: ""))
                } else {
                    // A null or empty content still finishes the activity, but without RESULT_OK.
                    finishWithResult(item.content)
                }
                TtsManager.stop()
            }
        }
    }

    override fun getContentView(): View {
        return mRecyclerView
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_gs_ask_all_skills
    }

    override fun isStatusBarDarkText(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun createPresenter(): CategoryListPresenter = CategoryListPresenter(this)

    override fun initView() {
        titleBarView.setTitle("全部技能")
        titleBarView.applyStyle(1)
        mRecyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = mAdapter
        }

        // The shared parser is initialised with this context before any decodeFromAssets call.
        SVGAParser.shareParser().init(this)
        parser = SVGAParser.shareParser()

        playSvga(svgaFileNames[1])

        mSvgaPlayer?.setCallback(object : SVGACallback {
            override fun onFinished() {
                playSvga(svgaFileNames[1])
            }

            override fun onPause() {
            }

            override fun onStep(frame: Int, percentage: Double) {
            }

        })
    }

    fun playSvga(fileName:String){
        parser?.decodeFromAssets(fileName, object :SVGAParser.ParseCompletion{
            override fun onError() {

            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                mSvgaPlayer?.let {
                    // With a single loop, onFinished fires after each pass and replays the same
                    // file, so the animation repeats for as long as the screen is open.
                    it.loops = 1
                }
                mSvgaPlayer?.setImageDrawable(SVGADrawable(videoItem))
                mSvgaPlayer?.startAnimation()
            }

        })
    }

    override fun initData(bundle: Bundle?) {
        presenter?.loadData()
    }

    /**
     * Example: a category with statisticsQuestionList ["a", "", "b"] and showMore 1 gets children
     * a, b and a "more" item titled with the category name. A category with a null or empty list
     * is skipped even when showMore is 1. Nothing is cleared first, so a second call appends
     * duplicate sections.
     */
    override fun onDataLoaded(gsAskQuestionInfoList: List<GsAskQuestionInfo>) {
        gsAskQuestionInfoList.forEach {
            // 二级问题列表为空的分类不展示
            if (it.statisticsQuestionList.isNullOrEmpty()) {
                return@forEach
            }
            val section =
                ExpandableSection(it.name, it.img)
            it.statisticsQuestionList?.forEach { question ->
                if (question.isNotEmpty()) {
                    section.getChildren().add(
                        CustomerSectionItem(
                            question,
                            it.category,
                            null,
                            false
                        )
                    )
                }
            }
            if (it.showMore == 1) {
                section.getChildren()
                    .add(CustomerSectionItem(null, it.category, it.name, true))
            }
            items.add(section)
        }
        mAdapter.notifyDataSetChanged()
    }

    // 移除除指定分类以外的项
    private fun removeItemsExcept(section: ExpandableSection) {
        // Each entry is compared to section with !=, and collapse is called with its default
        // second argument, while the click handler passes false.
        for (i in 0 until mAdapter.getItemCount()) {
            if (mAdapter.getItem(i) != section) {
                mAdapter.collapse(i)
            }
        }
    }


    /**
     * Only a non-empty result sets RESULT_OK with "ks". Otherwise the activity finishes without
     * setResult, so the caller gets the default RESULT_CANCELED and parseResult yields null.
     */
    fun finishWithResult(result: String?) {
        if (!result.isNullOrEmpty()) {
            Intent().apply {
                putExtra("ks", result)
            }.let {
                setResult(Activity.RESULT_OK, it)
            }
        }
        finish()
    }

    /**
     * This is registered in a property initializer, so it exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val launcher = registerForActivityResult(GsAskSkillListActivity.getResultContract()) {skill->
        onSkillPicked(skill)
    }


    /**
     * A null or empty pick leaves this screen open.
     */
    private fun onSkillPicked(skill: String?) {
        if (!skill.isNullOrEmpty()) {
            finishWithResult(skill)
        }
    }


    class SkillPickContract : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, GsAskAllSkillsActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // The string from "ks" is returned only for RESULT_OK; any other result code gives
            // null.
            return if (resultCode == Activity.RESULT_OK) intent?.getStringExtra("ks") else null
        }
    }

    companion object {
        fun createContract(): ActivityResultContract<Unit, String?> {
            return SkillPickContract()
        }
    }
}
