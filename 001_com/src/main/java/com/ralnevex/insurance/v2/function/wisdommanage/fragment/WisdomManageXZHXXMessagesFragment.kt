/*
 * Shows a list of supervise messages for a set of ids and plays their voice notes through a
 * playback controller shared via PlaybackManager. After a short delay the presenter loads
 * messages, and onLoaded splits each one into separate text, remark and audio rows. Playback-stage
 * and progress callbacks find the matching audio row by key, set its isUnread flag true while it
 * plays, store its progress fraction in speed, and redraw it with payload 1. stopPlaying pauses
 * the player and clears every flag; it runs on back click, onPause and onDestroy.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.RequestTask as SongInfo
import com.ralnevex.insurance.customer.ScanState as PlaybackStage
import com.ralnevex.insurance.customer.AskSuperviseMessage
import com.ralnevex.insurance.customer.BaseFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerIdsPresenter
import com.ralnevex.insurance.customer.LongPairListener
import com.ralnevex.insurance.customer.PlaybackController
import com.ralnevex.insurance.customer.MusicPlayerManager as PlaybackManager
import com.ralnevex.insurance.customer.SuperviseMessageAdapter
import com.ralnevex.insurance.customer.TeamDataListener
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.TouchPanelListener
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.isAppActive
import kotterknife.bindOptionalView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WisdomManageXZHXXMessagesFragment : BaseFragment<CustomerIdsPresenter>(),
    TeamDataListener,
    TouchPanelListener,
    LongPairListener {
    /**
     * Set by newInstance and called on back click, after playback has been stopped.
     */
    var listener: OnCloseListener? = null

    val mRecyclerView: RecyclerView? by bindOptionalView(R.id.recyclerView)

    val mRlBack: View? by bindOptionalView(R.id.rl_back)

    /**
     * Starts empty; onLoaded fills it and attaches it to the RecyclerView.
     */
    private var adapter = SuperviseMessageAdapter(this, mutableListOf())

    /**
     * Passed to the presenter in createPresenter.
     */
    var mIds by argumentOrNothing<LongArray>()

    val playerManager: PlaybackController = PlaybackManager.getPlaybackController()

    override fun initViews() {
        super.initViews()
        playerManager.addProgressListener(this)
        playerManager.stageLiveData.observe(this, ::onPlaybackStageChange)
        mRlBack?.setOnClickListener {
            if (ClickGuard.canClick()) {
                stopPlaying()
                listener?.close()
            }
        }
        // The presenter starts only after the 600 ms delay, so the loading state shows first.
        showLoading()
        lifecycleScope.launch {
            delay(600L)
            withContext(Dispatchers.Main) {
                presenter?.start()
            }
        }
    }

    /**
     * Updates the first row with audio whose key equals the primary request id. The flag is true
     * only for PLAYING or BUFFERING. For example, PAUSED on a playing row sets it false, resets
     * speed to 0 and redraws the row.
     */
    private fun onPlaybackStageChange(it: PlaybackStage) {
        // With no primary request the stage change is ignored.
        val id = it.primaryRequest?.id ?: return
        val itemCount: Int = adapter.itemCount
        for (i in 0..itemCount) {
            val item = adapter.getItem(i) ?: continue
            if (item.key != id) continue
            if (item.audioUrl.isNullOrEmpty()) {
                continue
            }
            val preUnread = item.isUnread
            val unread = it.state == "PLAYING" || it.state == "BUFFERING"
            if (preUnread != unread) {
                // The error toast appears only when the flag actually changes, so only for a row
                // that was marked as playing.
                if (it.state == "ERROR") {
                    ToastUtil2.showToast(this, R.string.br_m_insurance_supervise_voice_play_error)
                }
                item.isUnread = unread
                // IDLE keeps the stored progress; every other state resets it.
                if (it.state != "IDLE") {
                    item.speed = 0F
                }
                adapter.notifyItemChanged(i, 1)
            }
            // Stops at the first audio row with this key, even when nothing changed.
            break
        }
    }

    override fun onPause() {
        super.onPause()
        stopPlaying()
    }

    override fun showEmptyView(code: Int?, msg: String?, dataSize: Int?) {
        super.showEmptyView(code, "因消息过期，撤回，无效等原因已被删除", dataSize)
    }

    override fun onDestroy() {
        stopPlaying()
        super.onDestroy()
        playerManager.removeListener(this.activity)
    }

    /**
     * Every row with the flag set is cleared and redrawn, not only the current song.
     */
    fun stopPlaying() {
        playerManager.pause()
        val itemCount: Int = adapter.itemCount
        for (i in 0..itemCount) {
            val item = adapter.getItem(i) ?: continue
            if (item.isUnread) {
                item.isUnread = false
                adapter.notifyItemChanged(i, 1)
            }
        }

    }

    /**
     * Clears the flag and pauses without redrawing the row.
     */
    override fun onStart(item: AskSuperviseMessage) {
        if (item.isUnread) {
            item.isUnread = false
            playerManager.pause()
        }
    }

    /**
     * Acts as a toggle. The first tap saves superviseId once via isExpanded. A playing row is
     * paused. Otherwise all rows are stopped and this one is marked and played, but only while the
     * app is active; if not, a toast is shown.
     */
    override fun onEnd(entity: AskSuperviseMessage) {
        if (!entity.isExpanded) {
            entity.isExpanded = true
            presenter?.saveCustomerId(entity.superviseId)
        }
        if (entity.isUnread) {
            entity.isUnread = false
            playerManager.pause()
            adapter.refreshItem(entity)
        } else {
            if (BrBaseModuleApplication.initModule().isAppActive()) {
                stopPlaying()
                entity.isUnread = true
                adapter.refreshItem(entity)
                playMessage(entity)
            } else {
                ToastUtil.showToast()
            }
        }
    }

    fun playMessage(message: AskSuperviseMessage) {
        playerManager.addProgressListener(this)
        playerManager.setInterceptEnabled(true)
        // Returns early if the key or URL is null, after the listener and intercept are already
        // set.
        playerManager.cacheSong(SongInfo(message.key ?: return, message.audioUrl ?: return))
        val target = message.scaledDuration()
        // Resumes from the scaled position only when the stored progress is below 1.
        if (target > 0 && message.speed < 1) {
            playerManager.seekTo(target)
        }
    }

    override fun onProgress(
        entity: AskSuperviseMessage,
        progress: Float
    ) {
        // Works only when this key's song is paused. It resumes and seeks to progress times the
        // duration: 0.5 of 8000 ms gives 4000. A null duration seeks to 0.
        if (playerManager.isCurrentSongPaused(entity.key)) {
            playerManager.addProgressListener(this)
            entity.isUnread = true
            playerManager.resume()
            playerManager.seekTo((progress * (entity.audioMilliseconds ?: 0L)).toLong())
        }
    }

    /**
     * Progress tick for the current song, stored as a clamped fraction. For example, 3000 of 12000
     * gives speed 0.25.
     */
    override fun onChanged(
        ratio: Long,
        duration: Long
    ) {
        val currentId = playerManager.currentSongId
        val itemCount: Int = adapter.itemCount
        for (i in 0..itemCount) {
            val item = adapter.getItem(i) ?: continue
            if (item.key != currentId) continue
            // Text and remark rows share the key of their message but have no audio, so they are
            // skipped here.
            if (item.audioUrl.isNullOrEmpty()) {
                continue
            }
            item.isUnread = true
            item.speed = (ratio * 1f / duration).coerceIn(0f, 1f)
            adapter.notifyItemChanged(i, 1)
            break
        }
    }

    override fun onLoaded(msgs: List<AskSuperviseMessage>?) {
        mRecyclerView?.adapter = adapter
        val list = mutableListOf<AskSuperviseMessage>()
        // Each message is split into separate entries for its text, its remark and its audio
        msgs?.forEach {
            if (!it.wenRemark.isNullOrEmpty()) {
                // Each copy keeps the other fields, including key. For example, a message with
                // wenRemark and audio but no remark yields two rows.
                list.add(it.copy(remark = null, audioUrl = null, audioMilliseconds = null))
            }
            if (!it.remark.isNullOrEmpty()) {
                list.add(it.copy(wenRemark = null, audioUrl = null, audioMilliseconds = null))
            }
            // An audio row also needs a duration; a URL without audioMilliseconds is dropped.
            if (!it.audioUrl.isNullOrEmpty() && it.audioMilliseconds != null) {
                list.add(it.copy(remark = null, wenRemark = null))
            }
        }
        // Replaces all rows; a null list gives an empty adapter.
        adapter.setNewData(list)
    }

    override fun createPresenter(): CustomerIdsPresenter {
        return CustomerIdsPresenter(mIds, this)
    }

    override fun getLayoutId4(): Int
        = R.layout.br_m_insurance_fragment_wisdom_manage_xzhxx_messages

    /**
     * The RecyclerView serves as the view for loading and empty states.
     */
    override fun getStateView(): View?
        = mRecyclerView

    interface OnCloseListener {
        fun close()
    }

    companion object {
        /**
         * Sets the ids and listener before the fragment is shown; createPresenter reads the ids.
         */
        fun newInstance(
            ids: LongArray,
            listener: OnCloseListener
        ): WisdomManageXZHXXMessagesFragment {
            return WisdomManageXZHXXMessagesFragment().apply {
                mIds = ids
                this.listener = listener
            }
        }
    }
}
