/*
 * A full-screen dialog for choosing and editing a watermark, with a live preview in a
 * WaterMarkerContainerView. It has two modes. In "all" mode, a two-column grid of provider items
 * lets the user pick a marker type, and an edit button on an item switches the same dialog to the
 * field list. In edit mode, only the field list for the passed marker is shown. Field edits open
 * separate picker or input dialogs whose callbacks write into the marker's items and then refresh
 * both the list and the preview. dismiss() decides whether to step back to the grid or to close
 * and report the marker through the callback that fits the mode.
 */
package com.ralnevex.insurance.v2.function.smallmeeting.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.WaterMarkerEntity
import com.ralnevex.insurance.v2.function.smallmeeting.widget.WaterMarkerContainerView
import com.ralnevex.lib_dimens.R as DimensR
import com.ralnevex.widget.layoutmanager.GridLayoutManager
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.WaterMarkEditAdapter
import com.ralnevex.insurance.customer.WaterMarkerProvider
import com.ralnevex.insurance.customer.WaterMarkerSelectAdapter
import com.ralnevex.insurance.customer.WaterMarkerSelectEntity
import com.ralnevex.insurance.customer.argumentOrNothing
import com.ralnevex.insurance.customer.argumentWithDefault
import kotterknife.bindView

class WaterMarkerEditFragment: BaseDialogFragment<DialogViewModel>() {
    /**
     * Set only by showWithResult and showFromAlbum. It receives the final marker, the grid index
     * of the selection and the selected entity, and dismiss calls it only in "all" mode.
     */
    private var onResultCallback: ((WaterMarkerEntity, Int?, WaterMarkerSelectEntity?) -> Unit)? = null
    private var selectedItem: WaterMarkerSelectEntity? = null
    /**
     * Stays null if no provider item matches the passed marker's type and the user never taps a
     * grid item.
     */
    private var selectedIndex: Int? = null
    private var adapter: WaterMarkerSelectAdapter? = null
    /**
     * Set only by show() and called only when the dialog was opened in edit mode.
     */
    private var dismissCallback: ((WaterMarkerEntity) -> Unit)? = null

    override fun dismiss() {
        // From the edit list opened out of "all", go back to the full list instead of closing
        if (mIsShowAllWaterMarker && mRvThumb?.isVisible == false) {
            // Reuses the grid title from showAllMarkers and only swaps the visibility of the two
            // lists. The grid adapter and its selection state are kept as they were.
            mTvTitle?.text = "全部"
            mRvItems?.visibility = View.GONE
            mRvThumb?.visibility = View.VISIBLE
        } else {
            if (mIsShowAllWaterMarker) {
                // Reports whatever marker is current, including a marker that was only edited
                // after onEditClick, together with the last tracked index and selection.
                onResultCallback?.invoke(mWaterMarker, selectedIndex, selectedItem)
            } else {
                dismissCallback?.invoke(mWaterMarker)
            }
            // Only this branch actually closes the dialog. The branch above keeps it open.
            super.dismiss()
        }

    }

    /**
     * Layout that must contain every view id bound below.
     */
    override fun getLayoutId3(): Int {
        return R.layout.br_m_insurance_fragment_water_marker_edit
    }

    private val mFlClose: FrameLayout? by bindView<FrameLayout>(R.id.fl_close)
    private val mRlBottom: RelativeLayout? by bindView<RelativeLayout>(R.id.rl_bottom)
    private val mTvTitle: TextView? by bindView<TextView>(R.id.tv_title)
    private val mRvItems: RecyclerView? by bindView<RecyclerView>(R.id.rv_items)
    private val mRvThumb: RecyclerView? by bindView<RecyclerView>(R.id.rv_thumb)

    /**
     * Preview of the current marker. It is refreshed after every change to mWaterMarker or to its
     * items.
     */
    private val mWaterMarkerContainerView: WaterMarkerContainerView? by bindView<WaterMarkerContainerView>(R.id.water_marker)

    /**
     * Must be set before the dialog is shown; the companion functions always set it. Grid
     * selection and edit callbacks replace or mutate it.
     */
    private var mWaterMarker by argumentOrNothing<WaterMarkerEntity>()
    /**
     * Picks the starting mode in onViewCreated and decides dismiss behaviour, so it has to be set
     * before show.
     */
    private var mIsShowAllWaterMarker by argumentOrNothing<Boolean>()
    /**
     * Only consulted in showAllMarkers to mark types 7 and 8 as disabled.
     */
    private var mIsOpenFromAlbum by argumentWithDefault(false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the backdrop goes through the overridden dismiss, so in the edit view opened
        // from the grid it steps back instead of closing.
        view.setOnClickListener { dismiss() }
        // Consume clicks so they don't reach the root view and dismiss the dialog
        mRlBottom?.setOnClickListener { }
        mFlClose?.setOnClickListener { dismiss() }

        if (mIsShowAllWaterMarker) {
            showAllMarkers()
        } else {
            showEditMarkerList()
        }
        // The preview is disabled here and then filled with the initial marker. In "all" mode that
        // marker may already have been replaced by the matching provider entity.
        mWaterMarkerContainerView?.isEnabled = false
        mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
    }

    /**
     * Loaded once when the fragment instance is created. The grid mutates the isSelected and
     * isDisable flags on these entities in place.
     */
    private val itemList = WaterMarkerProvider.getWaterMarkerItems()
    /**
     * Edits the items of mWaterMarker directly, with no copy, so changes show up in the preview
     * and in the result that dismiss reports. If the marker has no items, the list gets a null
     * adapter and stays empty.
     */
    private fun showEditMarkerList() {
        mTvTitle?.text = "编辑水印"
        mRvItems?.isVisible = true
        mRvThumb?.isVisible = false
        mRvItems?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The first lambda only opens an editor for types 3 and 4, and only when the item is open
        // after the adapter's change. It always refreshes afterwards. The second lambda dispatches
        // on type 1 to 4, and any other type does nothing.
        mRvItems?.adapter = mWaterMarker.items?.let { WaterMarkEditAdapter(it, { item ->
            if (item.isOpen) {
                when(item.type) {
                    3 -> {
                        // Each editor opening logs an "EditWaterMark" event with the edit kind and
                        // the marker name before the dialog is shown.
                        AnalyticsTracker.showMessageAt("EditWaterMark",
                            mapOf("edit_type" to "主题", "mark_name" to mWaterMarker.name))
                        // If the fragment has no activity, the label return leaves the whole
                        // lambda, which also skips the refresh at the end.
                        WaterMarkerContentInputFragment.show(activity ?: return@WaterMarkEditAdapter, item.text) {
                            // An empty or null result turns the item off and clears its text. Any
                            // other text turns it on and stores the text. Example: confirming ""
                            // on an open item leaves isOpen false and text "".
                            if (it.isNullOrEmpty()) {
                                item.isOpen = false
                                item.text = ""
                            } else {
                                item.isOpen = true
                                item.text = it
                            }
                            mRvItems?.adapter?.notifyDataSetChanged()
                            mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
                        }
                    }
                    4 -> {
                        AnalyticsTracker.showMessageAt("EditWaterMark",
                            mapOf("edit_type" to "内容", "mark_name" to mWaterMarker.name))
                        WaterMarkerLongTextInputFragment.show(activity ?: return@WaterMarkEditAdapter, item.text) {
                            if (it.isNullOrEmpty()) {
                                item.isOpen = false
                                item.text = ""
                            } else {
                                item.isOpen = true
                                item.text = it
                            }
                            mRvItems?.adapter?.notifyDataSetChanged()
                            mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
                        }
                    }
                }
            }
            // Runs for every call that was not cut short by a missing activity, so a toggle that
            // closes an item still updates the list and the preview.
            mRvItems?.adapter?.notifyDataSetChanged()
            mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
        }, { item ->
            when(item.type) {
                1 -> {
                    AnalyticsTracker.showMessageAt("EditWaterMark",
                        mapOf("edit_type" to "时间日期", "mark_name" to mWaterMarker.name))
                    // The picker returns two values: the time string goes into text and the second
                    // value into the item's level.
                    WaterMarkerSelectTimeFragment.show(activity ?: return@WaterMarkEditAdapter) { time, type ->
                        item.text = time
                        item.level = type
                        mRvItems?.adapter?.notifyDataSetChanged()
                        mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
                    }
                }
                2 -> {
                    AnalyticsTracker.showMessageAt("EditWaterMark",
                        mapOf("edit_type" to "地点", "mark_name" to mWaterMarker.name))
                    WaterMarkerSelectLocationFragment.show(activity ?: return@WaterMarkEditAdapter) {
                        item.text = it
                        mRvItems?.adapter?.notifyDataSetChanged()
                        mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
                    }
                }
                // Same handling as the type 3 branch of the first lambda, but reached without
                // checking isOpen.
                3 -> {
                    AnalyticsTracker.showMessageAt("EditWaterMark",
                        mapOf("edit_type" to "主题", "mark_name" to mWaterMarker.name))
                    WaterMarkerContentInputFragment.show(activity ?: return@WaterMarkEditAdapter, item.text) {
                        if (it.isNullOrEmpty()) {
                            item.isOpen = false
                            item.text = ""
                        } else {
                            item.isOpen = true
                            item.text = it
                        }
                        mRvItems?.adapter?.notifyDataSetChanged()
                        mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
                    }
                }
                4 -> {
                    AnalyticsTracker.showMessageAt("EditWaterMark",
                        mapOf("edit_type" to "内容", "mark_name" to mWaterMarker.name))
                    WaterMarkerLongTextInputFragment.show(activity ?: return@WaterMarkEditAdapter, item.text) {
                        if (it.isNullOrEmpty()) {
                            item.isOpen = false
                            item.text = ""
                        } else {
                            item.isOpen = true
                            item.text = it
                        }
                        mRvItems?.adapter?.notifyDataSetChanged()
                        mWaterMarkerContainerView?.setWaterMarkerData(mWaterMarker)
                    }
                }
            }
        }) }
    }
    /**
     * Called once from onViewCreated, so the item decoration below is added only once. dismiss
     * only toggles visibility and never calls this again.
     */
    private fun showAllMarkers() {
        mTvTitle?.text = "全部"
        mRvItems?.isVisible = false
        mRvThumb?.isVisible = true
        // Marks the provider item whose marker type equals the passed marker's type. For example,
        // if the passed type is 5 and index 2 holds type 5, selectedIndex becomes 2 and only that
        // item is selected.
        itemList.forEachIndexed { index, item ->
            if (mIsOpenFromAlbum) {
                // Marker types 7 and 8 can't be chosen when opened from the album
                item.isDisable =
                    item.waterMarker?.type == 7 || item.waterMarker?.type == 8
            }
            if (item.waterMarker?.type == mWaterMarker.type) {
                // Replaces the passed marker with the provider's entity of the same type, so the
                // preview and any later edits act on the list's instance.
                mWaterMarker = item.waterMarker!!
                selectedIndex = index
                selectedItem = item
                item.isSelected = true
            } else {
                item.isSelected = false
            }
        }
        // A tap moves the selection and updates the preview. The edit button only swaps
        // mWaterMarker and switches to the field list.
        adapter = WaterMarkerSelectAdapter(itemList, onItemClick = { item, index ->
            selectedIndex = index
            selectedItem?.isSelected = false
            item.isSelected = true
            selectedItem = item
            adapter?.notifyDataSetChanged()
            item.waterMarker?.let {
                mWaterMarker = it
                mWaterMarkerContainerView?.setWaterMarkerData(it)
            }
        }, onEditClick = {
            selectedItem = it
            it.waterMarker?.let {
                mWaterMarker = it
                showEditMarkerList()
            }
        })
        // Two spans. The decoration below relies on this when it treats even span indexes as the
        // left column.
        mRvThumb?.layoutManager = GridLayoutManager(context, 2)
        mRvThumb?.adapter = adapter
        // Left-column cells get an x8 gap on the right and right-column cells an x8 gap on the
        // left, which together form the gutter. Every cell gets an x23 bottom gap. Positions for
        // which getItem returns null get no offsets.
        mRvThumb?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val layoutParams = view.layoutParams as androidx.recyclerview.widget.GridLayoutManager.LayoutParams
                val spanIndex = layoutParams.spanIndex
                val adapterPosition = layoutParams.viewAdapterPosition
                adapter?.getItem(adapterPosition)?.let {
                    // The cast to GridLayoutManager.LayoutParams only holds while this grid layout
                    // manager is in use.
                    if (spanIndex % 2 == 0) {
                        outRect.right = context!!.resources.getDimension(DimensR.dimen.x8).toInt()
                    } else {
                        outRect.left = context!!.resources.getDimension(DimensR.dimen.x8).toInt()
                    }
                    outRect.bottom = context!!.resources.getDimension(DimensR.dimen.x23).toInt()
                }
            }
        })
    }

    /**
     * Tells BaseDialogFragment to present this dialog full screen.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    companion object {
        /**
         * Opens in "all" mode. The callback receives the current marker, the grid index and the
         * selected entity when the dialog really closes.
         */
        fun showWithResult(act: FragmentActivity, waterMarker: WaterMarkerEntity, onResult: ((WaterMarkerEntity, Int?, WaterMarkerSelectEntity?) -> Unit)?) {
            val dialog = WaterMarkerEditFragment()
            dialog.mIsShowAllWaterMarker = true
            dialog.mWaterMarker = waterMarker
            dialog.onResultCallback = onResult
            dialog.show(act.supportFragmentManager, "water_marker_edit")
        }
        /**
         * Same as showWithResult, except that marker types 7 and 8 are flagged as disabled in the
         * grid.
         */
        fun showFromAlbum(act: FragmentActivity, waterMarker: WaterMarkerEntity, onResult: ((WaterMarkerEntity, Int?, WaterMarkerSelectEntity?) -> Unit)?) {
            val dialog = WaterMarkerEditFragment()
            dialog.mIsOpenFromAlbum = true
            dialog.mIsShowAllWaterMarker = true
            dialog.mWaterMarker = waterMarker
            dialog.onResultCallback = onResult
            dialog.show(act.supportFragmentManager, "water_marker_edit")
        }
        /**
         * Opens straight into the field list for the given marker. onDismiss gets the edited
         * marker when the dialog closes.
         */
        fun show(act: FragmentActivity, waterMarker: WaterMarkerEntity, onDismiss: ((WaterMarkerEntity) -> Unit)?) {
            val dialog = WaterMarkerEditFragment()
            dialog.mIsShowAllWaterMarker = false
            dialog.mWaterMarker = waterMarker
            dialog.dismissCallback = onDismiss
            dialog.show(act.supportFragmentManager, "water_marker_edit")
        }
    }
}
