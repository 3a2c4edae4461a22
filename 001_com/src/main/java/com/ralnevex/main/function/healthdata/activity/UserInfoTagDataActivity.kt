/*
 * Lets the user pick health tags and submits them together with profile values stored earlier
 * under the "guide_*" keys. initData calls presenter.onInit and then reads the stored values. When
 * the tag list arrives through the RecordView callback showItems, a four-column grid is built.
 * Each toggle updates selectedTags and refreshes the next button. Tapping next commits through the
 * presenter. The setItemCount callback then clears every stored guide key, opens the reward screen
 * with the received count and closes this screen.
 */
package com.ralnevex.main.function.healthdata.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.main.R
import com.google.gson.Gson
import com.ralnevex.insurance.customer.ArchiveEntity
import com.ralnevex.insurance.customer.CardItem2
import com.ralnevex.insurance.customer.EmptyHolder3
import com.ralnevex.insurance.customer.EventDispatcher
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.HealthDataCommitPresenter
import com.ralnevex.insurance.customer.HealthTagAdapter2
import com.ralnevex.insurance.customer.KvStore
import com.ralnevex.insurance.customer.RecordView
import com.ralnevex.insurance.customer.TtsManager
import com.google.gson.reflect.TypeToken
import kotterknife.bindView
import com.ralnevex.common.R as CommonR

/**
 * 健康档案标签选择
 */
class UserInfoTagDataActivity : BaseActivity<HealthDataCommitPresenter>(), RecordView,
    View.OnClickListener {
    var keepScreenOn: Boolean = false

    override fun getLayoutId2(): Int
        = R.layout.activity_user_info_tag_data

    override fun getStatusBarColor(): Int
        = android.R.color.transparent

    private val mIvActivationBack by bindView<ImageView>(R.id.iv_activation_back)
    private val mRecyclerView by bindView<RecyclerView>(R.id.rv_tag)
    private val mTvNext by bindView<TextView>(R.id.tv_next)

    private var guideHead: String? = null
    private var guideName = ""
    private var guideSex = ""
    private var guideBirthday = ""
    /**
     * Parsed from the stored JSON. Gson returns null for an empty string, so the commit falls back
     * to a fresh ArchiveEntity in that case.
     */
    private var guideArchive: ArchiveEntity? = null

    /**
     * Holds the tags the user has switched on. The next button is enabled only while this list is
     * non-empty.
     */
    private var selectedTags: MutableList<CardItem2> = mutableListOf()
    private var allTags: List<CardItem2>? = null
    private var tagAdapter: HealthTagAdapter2? = null


    override fun initView() {
        mIvActivationBack?.setOnClickListener(this)
        mTvNext?.setOnClickListener(this)
        EventDispatcher.register(EmptyHolder3())
        TtsManager.speakOnce(this, getString(R.string.user_info_step_3))
        // Runs before any tag is chosen, so the next button starts grey and disabled.
        updateNextButton()
    }

    override fun onClick(v: View) {
        when (v) {
            mIvActivationBack -> {
                finish()
            }
            mTvNext -> {
                // Sends the stored profile values with the current selection. A null archive is
                // replaced by a default ArchiveEntity.
                presenter?.commitHealthData(
                    guideHead,
                    guideName,
                    guideSex,
                    guideBirthday,
                    guideArchive ?: ArchiveEntity(),
                    selectedTags
                )
                // The event is recorded right after the tap, even when presenter is null and
                // nothing is submitted.
                EventTracker.trackEventMap(100268, mapOf("step" to 0))
            }
        }
    }


    override fun initData(bundle: Bundle?) {

        presenter?.onInit()

        guideHead = KvStore.getInstance().getString("guide_head", "")
        guideName = KvStore.getInstance().getString("guide_name", "")
        guideSex = KvStore.getInstance().getString("guide_sex", "")
        guideBirthday = KvStore.getInstance().getString("guide_birthday", "")
        guideArchive =
            Gson().fromJson(
                KvStore.getInstance().getString("guide_archive", ""),
                object : TypeToken<ArchiveEntity>() {}.type
            )
        // Each load starts with an empty selection, which matches showItems clearing every tag's
        // selected flag.
        selectedTags = mutableListOf()

    }


    override fun showItems(allTags: List<CardItem2>) {
        // Every incoming tag is reset to unselected so the list agrees with the empty
        // selectedTags.
        allTags.forEach {
            it.selected = false
        }
        this.allTags = allTags
        this.allTags?.let {
            // The callback removes the tag when its selected flag is true and adds it otherwise,
            // then refreshes the button. When that flag changes is up to the adapter.
            tagAdapter = HealthTagAdapter2(it) { tag ->
                if (tag.selected) {
                    selectedTags.remove(tag)
                } else {
                    selectedTags.add(tag)
                }
                //检查是不是需要高亮
                updateNextButton()
            }
        }
        // The grid uses four columns and scrolls vertically.
        mRecyclerView?.layoutManager =
            GridLayoutManager(this, 4).apply { orientation = RecyclerView.VERTICAL }
        mRecyclerView?.adapter = tagAdapter

    }

    /**
     * Removes all six guide_* keys, so a later run does not find the old profile. It then logs an
     * event and opens the reward screen, which opens only when count is above 0. Finally it
     * finishes this screen.
     */
    override fun setItemCount(count: Int) {
        KvStore.getInstance().remove("guide_step")
        KvStore.getInstance().remove("guide_head")
        KvStore.getInstance().remove("guide_name")
        KvStore.getInstance().remove("guide_sex")
        KvStore.getInstance().remove("guide_birthday")
        KvStore.getInstance().remove("guide_archive")
        EventTracker.trackCode(100269)
        UserCompleteInformationReward.start(this, count)
        finish()
    }

    override fun createPresenter(): HealthDataCommitPresenter? {
        return HealthDataCommitPresenter(this)
    }

    /**
     * Both branches set the same text colour. Only the background drawable and the enabled state
     * depend on whether anything is selected.
     */
    private fun updateNextButton() {
        if (selectedTags.isEmpty()) {
            mTvNext?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_white_a80))
            mTvNext?.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_969696_radius_50
            )
            mTvNext?.isEnabled = false
        } else {
            mTvNext?.setTextColor(ContextCompat.getColor(this, CommonR.color.br_white_a80))
            mTvNext?.background = ContextCompat.getDrawable(
                this,
                CommonR.drawable.br_bg_00b6ff_radius_50
            )
            mTvNext?.isEnabled = true
        }

    }

    override fun onPause() {
        super.onPause()
        // Spoken guidance stops whenever the screen leaves the foreground.
        TtsManager.stop()
    }

    companion object {

        fun startNewTask(context: Context) {
            val intent = Intent(context, UserInfoTagDataActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        fun start(context: Context) {
            val intent = Intent(context, UserInfoTagDataActivity::class.java)
            context.startActivity(intent)
        }

    }
}
