/*
 * Customizes the image picker's full-screen preview by adding a title bar that shows the current
 * position and a close button that triggers the back action. The picker base class first calls
 * initView with the inflated layout, then initData with the config, presenter, callback and image
 * list. It then calls onPageSelected when the page changes and singleTap on taps. The title bar
 * text is set by onPageSelected, and singleTap slides the bar in or out.
 */
package com.ralnevex.insurance.v2.function.practicecard.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.PickerCallback
import com.ralnevex.insurance.customer.StatusBarUtils
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig
import com.ypx.imagepicker.presenter.IPickerPresenter
import com.ypx.imagepicker.views.base.PreviewControllerView

import java.util.ArrayList

class MWXPreviewView  : PreviewControllerView {
    private var closeButton: View? = null
    private var titleBar: View? = null
    private var titleView: TextView? = null
    private var currentItem: ImageItem? = null
    private var presenter: IPickerPresenter? = null
    private var selectConfig: BaseSelectConfig? = null
    private var images: ArrayList<ImageItem>? = null
    private var callback: PickerCallback? = null


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Layout resource for this controller; the ids looked up in initView (ll_close, tv_title,
     * cl_title) are expected in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.br_m_insurance_view_picker_wx_preview1
    }

    /**
     * Returns null rather than a completion view from this layout.
     */
    override fun getCompleteView(): View? {
        return null
    }

    /**
     * Each lookup is null-safe, so a missing id leaves that view null and later title updates or
     * toggling on it become no-ops.
     */
    override fun initView(view: View?) {
        closeButton = view?.findViewById(R.id.ll_close)
        titleView = view?.findViewById(R.id.tv_title)
        titleBar = view?.findViewById(R.id.cl_title)
        closeButton?.setOnClickListener {
            // onBackPressed() runs only when ClickGuard.allowClick() returns true.
            if(ClickGuard.allowClick()) {
                onBackPressed()
            }
        }
    }

    /**
     * Only stores the arguments in fields; no view is updated here.
     */
    override fun initData(
        config: BaseSelectConfig?,
        presenter: IPickerPresenter?,
        callback: PickerCallback?,
        images: ArrayList<ImageItem>?
    ) {
        selectConfig = config
        this.presenter = presenter
        this.images = images
        this.callback = callback
    }

    override fun singleTap() {
        // A visible bar slides out and becomes GONE; any other state (GONE or INVISIBLE) slides
        // in. If titleBar is null the else branch's safe calls do nothing.
        if (titleBar != null && titleBar!!.visibility == VISIBLE) {
            titleBar!!.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_top_out)
            titleBar!!.visibility = GONE
        } else {
            titleBar?.animation = AnimationUtils.loadAnimation(context, com.ypx.imagepicker.R.anim.picker_top_in)
            titleBar?.visibility = VISIBLE
        }
    }


    /**
     * position is zero-based, so position 0 with total 5 shows "1/5". currentItem always holds the
     * item of the latest selected page.
     */
    override fun onPageSelected(position: Int, item: ImageItem?, total: Int) {
        currentItem = item
        if (titleView != null) {
            titleView!!.text = String.format("%d/%d", position + 1, total)
        }
    }

    /**
     * Status bar styling is applied only when the context is an Activity; otherwise this does
     * nothing.
     */
    override fun setStatusBar() {
        if(context is Activity){
              StatusBarUtils.setStatusBar(context as Activity,0,true,false)
        }
    }
}
