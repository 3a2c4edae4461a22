package com.ralnevex.insurance.v2.function.smallmeeting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AiMeetingMomentsListFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.v2.function.smallmeeting.fragment.AiMeetingMomentsListType

/**
 * 会议话题页：标题为话题名，列出该话题下的会议动态。
 */
class AiMeetingTopicActivity : BaseActivity<DialogViewModel>() {

    companion object {
        fun start(context: Context, topicId: Long, topicName: String) {
            val intent = Intent(context, AiMeetingTopicActivity::class.java)
            intent.putExtra("topicId", topicId)
            intent.putExtra("topicName", topicName)
            context.startActivity(intent)
        }
    }

    /** 当前页面的话题ID，未传入时为 null */
    val topicId: Long? by lazy {
        if (intent.hasExtra("topicId")) intent.getLongExtra("topicId", 0L) else null
    }

    override fun getLayoutId2(): Int {
        return R.layout.br_m_insurance_activity_ai_meeting_topic
    }

    override fun initView() {
        titleBarView.setTitle("#" + (intent.getStringExtra("topicName") ?: ""))
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container,
                    AiMeetingMomentsListFragment.newInstance(AiMeetingMomentsListType.TOPIC, topicId)
                )
                .commitAllowingStateLoss()
        }
    }
}
