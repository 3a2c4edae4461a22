package com.ralnevex.insurance.v2.function.practicecard.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.v2.function.practicecard.fragment.AiPublishedCardFragment
import com.ralnevex.insurance.v2.function.practicecard.fragment.PracticeCardMsgFragment

import kotterknife.bindView

/**
 * "My practice cards": the cards the agent published and the card messages, one tab each.
 * start opens the published cards; launch(context, "tag_pcm") opens the messages. The message
 * tab shows the count that PracticeCardMsgFragment reports through updateMessageCount.
 */
class PracticeCardMyActivity : BaseActivity<DialogViewModel>() {

    companion object {
        private const val KEY_TAG = "key_tag"
        private const val TAG_PUBLISHED = "tag_pcp"
        private const val TAG_MESSAGE = "tag_pcm"

        fun start(context: Context) {
            launch(context, TAG_PUBLISHED)
        }

        fun launch(context: Context, tag: String) {
            context.startActivity(Intent(context, PracticeCardMyActivity::class.java).putExtra(KEY_TAG, tag))
        }
    }

    private val mFlBack: View? by bindView(R.id.fl_back)
    private val mTvPublished: TextView? by bindView(R.id.tv_tab_published)
    private val mTvMsg: TextView? by bindView(R.id.tv_tab_msg)

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_practice_card_my

    override fun initData(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            showTab(intent?.getStringExtra(KEY_TAG) ?: TAG_PUBLISHED)
        }
    }

    override fun initView() {
        mFlBack?.setOnClickListener {
            if (ClickGuard.allowClick()) finish()
        }
        mTvPublished?.setOnClickListener { showTab(TAG_PUBLISHED) }
        mTvMsg?.setOnClickListener { showTab(TAG_MESSAGE) }
    }

    fun updateMessageCount(count: Int) {
        val title = getString(R.string.br_m_insurance_practice_card_my_msg)
        mTvMsg?.text = if (count > 0) "$title($count)" else title
    }

    private fun showTab(tag: String) {
        val selected = if (tag == TAG_MESSAGE) TAG_MESSAGE else TAG_PUBLISHED
        mTvPublished?.typeface = if (selected == TAG_PUBLISHED) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        mTvMsg?.typeface = if (selected == TAG_MESSAGE) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        for (other in listOf(TAG_PUBLISHED, TAG_MESSAGE)) {
            if (other != selected) manager.findFragmentByTag(other)?.let { transaction.hide(it) }
        }
        val current = manager.findFragmentByTag(selected)
        if (current == null) {
            val fragment: Fragment = if (selected == TAG_MESSAGE) {
                PracticeCardMsgFragment.newInstance()
            } else {
                AiPublishedCardFragment.newInstance()
            }
            transaction.add(R.id.fl_container, fragment, selected)
        } else {
            transaction.show(current)
        }
        transaction.commitAllowingStateLoss()
    }
}
