/*
 * Shows a bottom-anchored dialog where the user picks health tags from a two-column grid, then
 * passes the picked items back on save. show() stores the caller's earlier choices as an argument
 * and keeps the callback in a field. onViewCreated loads the tag list from ConfigHelper and starts
 * a config sync when that list is empty and the network is up. refreshTags then marks every item
 * whose tagId appears in the earlier choices. A FlagHolder event with flag 1, delivered on the
 * main thread while the fragment is registered with EventBus between onCreate and onDestroy,
 * reloads the list and reapplies those marks.
 */
package com.ralnevex.main.function.healthdata.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.CardItem2
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.FlagHolder
import com.ralnevex.insurance.customer.HealthDataTagAdapter2
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.ralnevex.main.function.main.service.SyncConfigService
import kotterknife.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HealthDataTagsDialogFragment : BaseDialogFragment<DialogViewModel>() {
    override fun getLayoutId3() = R.layout.dialog_healthdata_tags

    override fun getGravity() = Gravity.BOTTOM

    /**
     * 标签
     */
    private var tagList: ArrayList<CardItem2>? = null

    /**
     * The callback receives the selectedTags list itself.
     */
    private var onConfirm: ((ArrayList<CardItem2>) -> Unit)? = null

    private var adapter: HealthDataTagAdapter2? = null

    private val mTvPopHealthDataTagsSave by bindView<TextView>(R.id.tv_pop_healthdata_tags_save)
    private val mRvPopHealthDataTags by bindView<RecyclerView>(R.id.rv_pop_healthdata_tags)

    /**
     * Holds entries taken from tagList, so it is cleared whenever tagList is reloaded.
     */
    private val selectedTags = ArrayList<CardItem2>()

    /**
     * Tags the caller had chosen before; only their tagId values are compared against tagList.
     */
    private var mTempList by argumentOrNothing<ArrayList<CardItem2>>()

    companion object {
        fun show(
            act: FragmentActivity,
            list: ArrayList<CardItem2>,
            callback: ((ArrayList<CardItem2>) -> Unit)?
        ) {
            val fragment = HealthDataTagsDialogFragment().apply {
                mTempList = list
                onConfirm = callback
            }
            fragment.show(act.supportFragmentManager, "health_tags_dialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // 注销EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tagList = ConfigHelper.getHealthTagList()
        // An empty list is still created so the adapter has a backing list that refreshTags(1) can
        // refill in place once the sync event arrives; the sync starts only when the network is
        // available.
        if (tagList.isNullOrEmpty()) {
            if (tagList == null) {
                tagList = ArrayList()
            }
            if (NetworkUtils.isNetworkAvailable(context)) {
                val act = context ?: return
                SyncConfigService.startQueryBasic(act)
            }
        }

        val layoutManager = MGridLayoutManager(context, 2) // 每行 2 列
        layoutManager.setScrollable(false)
        mRvPopHealthDataTags?.layoutManager = layoutManager
        val lineSpace = resources.getDimensionPixelSize(dimen.x30)
        val itemDecoration: SpaceItemDecoration = SpaceItemDecoration(lineSpace)
        mRvPopHealthDataTags?.addItemDecoration(itemDecoration)
        // tagList is handed to the adapter and later cleared and refilled in place rather than
        // replaced.
        adapter = HealthDataTagAdapter2(tagList ?: return)
        mRvPopHealthDataTags?.adapter = adapter
        // Each tap flips selected and adds or removes the same item in selectedTags, keeping the
        // flags and the list in step.
        adapter?.setOnItemClickListener { _, _, position ->
           tagList?.let {
               if (it[position].selected) {
                   selectedTags.remove(tagList!![position])
                   it[position].selected = false
               } else {
                   it[position].selected = true
                   selectedTags.add(it[position])
               }
               adapter?.notifyDataSetChanged()
           }
        }
        mTvPopHealthDataTagsSave?.setOnClickListener {
            if (!ClickGuard.allowClick()) return@setOnClickListener

            if (hasChanges()) {
                onConfirm?.invoke(selectedTags)
            }
            // The dialog closes whether or not the callback ran.
            dismissAllowingStateLoss()
        }

        // Source 0 skips the reload and only marks the caller's earlier choices.
        refreshTags(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncEvent(event: FlagHolder) {
        // Only flag 1 triggers a reload; other flags are ignored.
        when (event.flag) {
            1 -> {
                refreshTags(1)
            }
        }
    }

    /**
     * Both lists empty gives false. Order is ignored: earlier choices with ids {A,B} and a
     * selection {B,A} give false. A selection {A,C} has the same size but lacks B, so the loop
     * returns true.
     */
    fun hasChanges(): Boolean {
        when {
            mTempList.isNullOrEmpty() && selectedTags.isNotEmpty() -> return true
            selectedTags.isEmpty() && mTempList.isNotEmpty() -> return true
            mTempList.size != selectedTags.size -> return true
            !selectedTags.isNullOrEmpty() && !mTempList.isNullOrEmpty() -> {
                for (item1 in mTempList) {
                    if (!selectedTags.any { it.tagId == item1.tagId }) {
                        return true
                    }
                }

            }
        }

        return false
    }

    /**
     * 初始化已选中标签
     */
    fun refreshTags(source: Int) {
        try {
            // The new list is copied before tagList and selectedTags are cleared, so taps made
            // since the dialog opened are dropped and only the caller's earlier choices are
            // reapplied.
            if (source == 1) {
                val newList = ConfigHelper.getHealthTagList()?.let { ArrayList(it) }
                tagList?.clear()
                selectedTags.clear()
                newList?.let { tagList?.addAll(it) }
            }
            tagList?.let { data ->
                var i = 0
                val length = data.size
                // For each tag, this scans mTempList and stops at the first tagId match, so each
                // tag is added to selectedTags at most once per pass. Example: tags with ids
                // [1,2,3] and earlier ids [3,1] mark ids 1 and 3, giving selectedTags in tagList
                // order [1,3].
                while (i < length) {
                    for (item1 in mTempList) {
                        if (data[i].tagId == item1.tagId) {
                            data[i].selected = true
                            selectedTags.add(data[i])
                            break
                        }
                    }
                    i++
                }
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 可关闭垂直滑动的GridLayoutManager
     */
    class MGridLayoutManager(context: Context?, spanCount: Int) :
        GridLayoutManager(context, spanCount) {
        private var isScrollEnabled = true

        fun setScrollable(enabled: Boolean) {
            isScrollEnabled = enabled
        }

        /**
         * Returns false whenever scrolling is disabled; otherwise GridLayoutManager decides.
         */
        override fun canScrollVertically(): Boolean {
            //关闭时禁止垂直滑动
            return isScrollEnabled && super.canScrollVertically()
        }
    }

        /**
     * 定义一个灵活的RecyclerView项目装饰器，在不同的位置设置不同的偏移量。
     */
    class SpaceItemDecoration(
        private val lineSpace: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * With two columns, positions 0 and 1 form the first row and get no top offset. Every
         * later item, for example position 2 at the start of the second row, gets lineSpace above
         * it.
         */
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // 第一个项目不设置偏移量
            if (parent.getChildPosition(view) != 0) {
                // 检查项目是否在第一行
                if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                    outRect.top = 0 // 第一行的Top设置为0
                } else {
                    outRect.top = lineSpace // 其余行顶部留出行间距
                }
            }
        }
    }
}
