/*
 * Shows a dialog as wide as the display that lists string choices, one of which may be marked as
 * selected, or shows a caller's view in their place, along with a cancel label. Builder stores the
 * settings, and build() copies them into the private fields of a new SelectDialog. onCreate reads
 * those fields once: it fills the layout, styles the cancel label and hands the item models to
 * SelectAdapter. The fields must be set before the dialog is first shown. A click on an item, on
 * the cancel label or on the container dismisses the dialog, and every dismissal runs the dismiss
 * callback.
 */
package com.ralnevex.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.customer.SelectAdapter
import com.ralnevex.widget.R

/**
 * Every field below is private and filled only by Builder.build(), so the setters on Builder are
 * the only way to configure a dialog.
 */
class SelectDialog(context: Context) : Dialog(context, R.style.br_lib_widget_DialogFragment) {

    private var title: String? = null
    private var textSize: Float? = null
    private var cancelTextColor: Int? = null
    private var cancelListener: View.OnClickListener? = null //取消按钮文字监听
    private var items: List<String>? = null //选择项
    /**
     * Each list position is compared with this index, so a null or out-of-range index leaves no
     * item marked as selected.
     */
    private var selectedIndex: Int? = null //选择项的下标
    private var itemClickCallback: ((String, Int) -> Unit)? = null //点击时选择项文字

    private var itemColor: Int? = null //选择项颜色
    private var selectedItemColor: Int? = null //选择项选中颜色
    private var itemTextSize: Float? = null //选择项文字大小
    private var onDismissCallback: (() -> Unit)? = null //dialog消失时回调

    private var customView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.br_lib_widget_select_dialog)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // For example, items ["A","B","C"] with selectedIndex 1 become Items flagged false, true,
        // false. When items is null, the adapter gets an empty list.
        val items = items?.mapIndexed { index, s ->
            SelectAdapter.Item(s, selectedIndex == index)
        }?.toMutableList() ?: mutableListOf()

        val container = findViewById<RelativeLayout>(R.id.br_lib_widget_rl_container)
        val tvCancel = findViewById<TextView>(R.id.br_lib_widget_tv_cancel)
        val recycler = findViewById<RecyclerView>(R.id.br_lib_widget_recyclerview)

        // a custom view replaces the item list and the cancel button
        customView?.run {
            // The !! operators throw if the inflated layout lacks these ids.
            recycler!!.visibility = View.GONE
            tvCancel!!.visibility = View.GONE
            (parent as? ViewGroup)?.removeView(this)
            container.addView(this, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // A click that reaches the container dismisses the dialog directly, even when
        // setCancelable(false) was applied.
        container?.setOnClickListener { dismiss() }

        cancelTextColor?.let {
            // cancelTextColor holds a color resource id, which is resolved here, not a raw ARGB
            // value.
            tvCancel.setTextColor(ContextCompat.getColor(context, it))
        }
        title?.let {
            // The title text replaces the label of the cancel view rather than adding a separate
            // heading.
            tvCancel.text = it
        }
        textSize?.let {
            // The size is taken in raw pixels, not sp, so callers must convert scaled sizes before
            // passing them in.
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        tvCancel.setOnClickListener {
            // The listener runs before dismiss(), so it still sees the dialog as showing.
            cancelListener?.onClick(it)
            dismiss()
        }
        // This replaces any dismiss listener set on this dialog before onCreate ran.
        setOnDismissListener {
            onDismissCallback?.invoke()
        }

        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = SelectAdapter(
            data = items,
            itemTextSize = itemTextSize,
            itemColor = itemColor,
            selectedItemColor = selectedItemColor,
            clickCallback = { data, position ->
                itemClickCallback?.invoke(data.text, position)
                dismiss()
            })
    }

    override fun onStart() {
        super.onStart()
        // The width is applied in onStart because the window exists by then, and it is reapplied
        // each time the dialog starts.
        window?.setLayout(getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    @Suppress("DEPRECATION")
    private fun getScreenWidth(): Int {
        val metrics = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // getRealMetrics measures the full display, including system bar areas, so the width is
        // the physical screen width in pixels.
        wm.defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    class Builder(context: Context) {

        private var context: Context? = context

        private var title: String? = null
        private var textSize: Float? = null
        private var cancelTextColor: Int? = null
        private var cancelListener: View.OnClickListener? = null
        private var items: List<String>? = null
        private var selectedIndex: Int? = null
        private var selectedItemTextColor: Int? = null
        private var itemTextColor: Int? = null
        private var itemTextSize: Float? = null
        private var itemClickCallback: ((String, Int) -> Unit)? = null
        /**
         * This defaults to true and is passed to setCancelable, which governs the back key and
         * touches outside the window.
         */
        private var onCancelable: Boolean = true
        private var onDismissCallback: (() -> Unit)? = null

        private var customView: View? = null

        fun setCustomView(view: View?): Builder {
            customView = view
            return this
        }

        /**
         * 设置项的颜色
         */
        fun setItemColor(@ColorRes res: Int?): Builder {
            itemTextColor = res
            return this
        }

        /**
         * 设置每项的文字
         */
        fun setItems(items: List<String>?): Builder {
            this.items = items
            return this
        }

        /**
         * 设置默认的选择项
         */
        fun setSelectedIndex(index: Int?): Builder {
            this.selectedIndex = index
            return this
        }

        /**
         * 设置选中项的颜色
         */
        fun setSelectedItemColor(@ColorRes res: Int?): Builder {
            this.selectedItemTextColor = res
            return this
        }


        /**
         * dialog消失时回调
         */
        fun setOnDismissCallback(callback: (() -> Unit)?): Builder {
            this.onDismissCallback = callback
            return this
        }

        /**
         * 点击每项时回调
         */
        fun setItemClickCallback(callback: ((String, Int) -> Unit)?): Builder {
            this.itemClickCallback = callback
            return this
        }

        /**
         * Every stored setting is copied onto a new dialog on each call. The result is null only
         * when context is null.
         */
        fun build(): SelectDialog? {
            val dialog: SelectDialog
            return if (context != null) {
                dialog = SelectDialog(context!!)
                dialog.cancelTextColor = cancelTextColor
                dialog.title = title
                dialog.textSize = textSize
                dialog.cancelListener = cancelListener
                dialog.items = items
                dialog.selectedItemColor = selectedItemTextColor
                dialog.itemColor = itemTextColor
                dialog.itemTextSize = itemTextSize
                dialog.selectedIndex = selectedIndex
                dialog.itemClickCallback = itemClickCallback
                dialog.customView = customView
                dialog.setCancelable(onCancelable)
                dialog.onDismissCallback = onDismissCallback
                dialog
            } else {
                null
            }
        }

    }
}
