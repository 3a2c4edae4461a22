/*
 * Lists the doctor videos that ContactManager keeps. initView gives VideoHistoryAdapter the
 * activity's own items list. initData wraps each entry of ContactManager.all2 in a CallRecordItem,
 * adds it to that same list, and asks the adapter to redraw. Because the adapter holds the same
 * list object, the rows appear whether the entries arrive before or after the adapter is set.
 */
package com.ralnevex.main.function.health.expertdoctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.CallRecordItem
import com.ralnevex.insurance.customer.ContactManager
import com.ralnevex.insurance.customer.TouchRecordSet
import com.ralnevex.insurance.customer.VideoHistoryAdapter
import com.ralnevex.insurance.customer.VideoHistoryPresenter
import com.ralnevex.main.R
import kotterknife.bindView

/**
 * 视频听筒记录: the watched doctor videos (VideoHistoryAdapter rows), opened from the settings, the
 * browse list and the expert list.
 */
class VideoHistoryActivity : BaseActivity<VideoHistoryPresenter>(), TouchRecordSet {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoHistoryActivity::class.java))
        }
    }

    private val mContainer: View by bindView(R.id.fl_videohistory)
    private val mRvList: RecyclerView by bindView(R.id.rv_videohistory_list)
    /**
     * The list shared with VideoHistoryAdapter. It is filled in place and never replaced, so the
     * adapter keeps reading the current contents.
     */
    private val items = ArrayList<CallRecordItem>()

    override fun getContentView(): View = mContainer

    override fun getLayoutId2(): Int = R.layout.activity_video_history

    override fun createPresenter(): VideoHistoryPresenter = VideoHistoryPresenter(this, null)

    override fun initView() {
        titleBarView.setTitle(R.string.doctor_history)
        mRvList.layoutManager = LinearLayoutManager(this)
        mRvList.adapter = VideoHistoryAdapter(this, items)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The videos the signed-in agent watched, as ContactManager.saveRadio keeps them.
        ContactManager.all2.mapTo(items) { CallRecordItem().apply { entity = it } }
        // mapTo appends, so running initData a second time would add every entry again. The
        // adapter learns of the change through one full refresh.
        mRvList.adapter?.notifyDataSetChanged()
    }
}
