/*
 * Drives the preview screen's title bar, its select check box and a horizontal strip of selected
 * images, all shown over a paged image viewer. initView binds the views and builds the complete
 * button's two looks. initData must come after it, because it wires the check box listener and the
 * strip onto those views. Each page change goes through onPageSelected, which records currentItem,
 * syncs the check box and recomputes the complete button. The check box listener adds currentItem
 * to, or removes it from, the selectedItems list, which is the same list object handed to
 * PreviewAdapter.
 */
package com.ralnevex.common.widget.imagepicker

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DragItemCallback
import com.ralnevex.insurance.customer.PickerCallback
import com.ralnevex.insurance.customer.PickerUtils2
import com.ralnevex.insurance.customer.PreviewAdapter
import com.ralnevex.insurance.customer.ShapeUtils
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PreviewControllerView
import java.lang.ref.WeakReference

class MWXPreviewControllerView : PreviewControllerView{
    private var titleLayout: View? = null
    private var completeView: TextView? = null
    private var bottomLayout: View? = null
    private var previewRecyclerView: RecyclerView? = null
    private var closeLayout: View? = null
    private var titleView: TextView? = null
    private var presenter: IPickerPresenter? = null
    private var selectConfig: BaseSelectConfig? = null
    /**
     * The selection list received in initData. It is changed in place by the check box listener,
     * so any holder of the same list sees the adds and removes.
     */
    private var selectedItems: ArrayList<ImageItem>? = null
    /**
     * The image on the shown page, set by onPageSelected. It stays null until the first page is
     * selected, and while it is null the check box listener does nothing.
     */
    private var currentItem: ImageItem? = null
    private var selectCheckBox: CheckBox? = null
    private var previewAdapter: PreviewAdapter? = null
    private var pickerCallback: PickerCallback? = null

    /**
     * These four style values are filled in by initView, and updateCompleteButton switches the
     * button between the disabled pair and the enabled pair.
     */
    private var disabledBackground: Drawable? = null
    private var enabledBackground: Drawable? = null
    private var completeText: String? = null
    private var disabledTextColor = 0
    private var enabledTextColor = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    /**
     * 初始化RecyclerView
     */
    fun initRecyclerView() {
        // Needs previewRecyclerView from initView and selectedItems and presenter from initData,
        // so it runs at the end of initData. Each call builds a new adapter and attaches a new
        // ItemTouchHelper.
        previewRecyclerView?.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )
        previewAdapter = PreviewAdapter(selectedItems, presenter)
        previewRecyclerView?.setAdapter(previewAdapter)
        // ItemTouchHelper hands the strip's drag gestures to DragItemCallback, which is built
        // around the same adapter.
        val mCallback = DragItemCallback(previewAdapter)
        val helper = ItemTouchHelper(mCallback)
        helper.attachToRecyclerView(previewRecyclerView)
    }

    /**
     * 更新完成按钮状态
     *
     * @param original 已选择图片
     * @param config 配置
     */
    fun updateCompleteButton(original: ArrayList<ImageItem>?, config: BaseSelectConfig?) {
        if (config == null) return
        // The button is hidden only when getMaxCount() is at most 1 and isSinglePickAutoComplete() is
        // true. A null config returns before this and leaves the button exactly as it was.
        if (config.getMaxCount() <= 1 && config.isSinglePickAutoComplete()) {
            completeView?.visibility = GONE
            return
        }
        completeView?.visibility = VISIBLE
        // A null or empty selection disables the button and shows only the bare label, with no
        // count.
        if (original == null || original.size == 0) {
            completeView?.isEnabled = false
            completeView?.setText(completeText)
            completeView?.setTextColor(disabledTextColor)
            completeView?.background = disabledBackground
        } else {
            completeView?.isEnabled = true
            completeView?.setTextColor(enabledTextColor)
            // The label is followed by the count and getMaxCount(). For example, a label "OK", 2 selected
            // items and getMaxCount() returning 9 give "OK(2/9)".
            completeView?.text = String.format("%s(%d/%d)", completeText, original.size, config.getMaxCount())
            completeView?.background = enabledBackground
        }
    }

    /**
     * 滚动到条目
     *
     * @param item 图片条目
     */
    fun scrollToItem(item: ImageItem) {
        // The item is refreshed first. The scroll happens only when the item is in the list, so
        // indexOf never returns -1 here. For example, an item at index 3 scrolls the strip to
        // position 3.
        previewAdapter?.refreshItem(item)
        if (selectedItems?.contains(item) == true) {
            previewRecyclerView?.smoothScrollToPosition(selectedItems?.indexOf(item) ?: 0)
        }
    }

    // Applies the status bar style of the hosting activity
    override fun setStatusBar() {
        // Only an Activity context is passed on to StatusBarUtils, and any other context leaves
        // the status bar untouched.
        if (context is Activity) {
            StatusBarUtils.setStatusBarMode(context as Activity, 0, true, false)
        }
    }

    // Binds the layout's views and sets up their initial state
    override fun initView(root: View?) {
        closeLayout = root?.findViewById(R.id.ll_close)
        titleView = root?.findViewById(R.id.tv_title)
        completeView = root?.findViewById(R.id.tv_sure)
        previewRecyclerView = root?.findViewById(R.id.rv_preview)
        selectCheckBox = root?.findViewById(R.id.cb_select)
        titleLayout = root?.findViewById(R.id.cl_title)
        bottomLayout = root?.findViewById(R.id.cl_bottom)
        // This has to come after selectCheckBox is bound, because it applies the icons to that
        // view.
        setCheckBoxDrawables(com.ypx.imagepicker.R.mipmap.picker_wechat_unselect, com.ypx.imagepicker.R.mipmap.picker_wechat_select)
        selectCheckBox?.setText(context.getString(com.ypx.imagepicker.R.string.picker_str_bottom_choose))
        completeText = context.getString(R.string.br_complete)
        // Both backgrounds are built once, with the same dp(5f) value, and differ only in color.
        enabledBackground = ShapeUtils.createShape(ContextCompat.getColor(context, R.color.br_color_07c160), dp(5f))
        disabledBackground = ShapeUtils.createShape(ContextCompat.getColor(context, R.color.br_color_434343), dp(5f))
        disabledTextColor = ContextCompat.getColor(context, R.color.br_color_686868)
        enabledTextColor = Color.WHITE
        closeLayout?.setOnClickListener {
            // onBackPressed() runs only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                onBackPressed()
            }
        }
    }


    // Stores the picker data and sets up the selection check box and preview list
    override fun initData(
        config: BaseSelectConfig?,
        presenter: IPickerPresenter?,
        callback: PickerCallback?,
        selectedImages: ArrayList<ImageItem>?
    ) {
        selectConfig = config
        this.presenter = presenter
        selectedItems = selectedImages
        pickerCallback = callback
        initCheckListener()
        initRecyclerView()
    }

    // Shows or hides the title bar, bottom bar and preview list
    override fun singleTap() {
        // The toggle is keyed on the title bar alone. The bottom bar and the strip simply follow
        // it, so they are always hidden or shown together with it.
        if (titleLayout?.visibility == VISIBLE) {
            titleLayout?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_top_out)
            titleLayout?.visibility = GONE
            bottomLayout?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_fade_out)
            bottomLayout?.visibility = GONE
            previewRecyclerView?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_fade_out)
            previewRecyclerView?.visibility = GONE
        } else {
            titleLayout?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_top_in)
            titleLayout?.visibility = VISIBLE
            bottomLayout?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_fade_in)
            bottomLayout?.visibility = VISIBLE
            previewRecyclerView?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_fade_in)
            previewRecyclerView?.visibility = VISIBLE
        }
    }

    // Updates the title, check box and preview list for the shown page
    override fun onPageSelected(
        currentPosition: Int,
        currentItem: ImageItem?,
        totalCount: Int
    ) {
        // currentItem must be set before isChecked changes below. Changing the check state can
        // fire the check listener, which reads currentItem.
        this.currentItem = currentItem
        // The position is 0-based and is shown 1-based. For example, position 0 of 5 pages shows
        // "1/5".
        titleView?.text = String.format("%d/%d", currentPosition + 1, totalCount)
        selectCheckBox?.isChecked = selectedItems?.contains(currentItem) == true
        if (currentItem != null) {
            scrollToItem(currentItem)
        }
        updateCompleteButton(selectedItems, selectConfig)
    }

    override fun getCompleteView(): View? {
        return completeView
    }

    override fun getLayoutId(): Int {
        return R.layout.br_view_picker_wx_preview
    }

    /**
     * The new label is only seen on the next updateCompleteButton call, and the text already shown
     * is left as is.
     */
    fun setCompleteText(resId: Int) {
        completeText = context.getString(resId)
    }

    fun initCheckListener() {
        // The listener is registered on the check box bound in initView. If initView has not bound
        // it, no listener is set.
        selectCheckBox?.setOnCheckedChangeListener listener@{ _, isChecked ->
            val item = currentItem
            if (item == null) return@listener
            // Unchecking removes the item. When the item is not in the list, remove leaves the
            // list unchanged.
            if (!isChecked) {
                selectCheckBox?.isChecked = false
                selectedItems?.remove(item)
            } else {
                val contains = selectedItems?.contains(item) == true
                // The contains flag tells validateSelection whether the item is already selected.
                val ret = PickerUtils2.validateSelection(item, selectConfig, selectedItems, contains)
                // A non-zero result means the item cannot be selected
                if (ret != 0) {
                    // A tip is shown only when the message is non-empty. Resetting the box to
                    // unchecked then fires this listener again with isChecked false, which runs
                    // the remove branch for the item.
                    val s = PickerUtils2.getTipMessage(context, ret, presenter, selectConfig)
                    if (s!!.isNotEmpty()) {
                        presenter?.tip(WeakReference(context).get(), s)
                    }
                    selectCheckBox?.isChecked = false
                    return@listener
                }
                // This check keeps the list free of duplicates when an already selected item is
                // checked again.
                if (selectedItems != null && !selectedItems!!.contains(item)) {
                    selectedItems?.add(item)
                }
                selectCheckBox?.isChecked = true
            }
            // The button and the strip are refreshed after both adds and removes. A rejected
            // selection returns before this point.
            updateCompleteButton(selectedItems, selectConfig)
            scrollToItem(item)
        }
    }

    /**
     * 设置选择框图标
     *
     * @param uncheckId 未选中
     * @param checkedId 选中
     */
    fun setCheckBoxDrawables(uncheckId: Int, checkedId: Int) {
        // ShapeUtils receives the checked id first and the unchecked id second, the reverse of
        // this method's parameter order.
        ShapeUtils.applyCheckBoxDrawables(selectCheckBox, checkedId, uncheckId)
    }
}
