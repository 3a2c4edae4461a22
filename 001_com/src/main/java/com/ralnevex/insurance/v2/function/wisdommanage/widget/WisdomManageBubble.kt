/*
 * A custom ConstraintLayout bubble that inflates its own layout, keeps references to its child
 * views and turns taps on them into two callbacks that receive the current item. Each of the three
 * constructors runs the same setup. It inflates the layout, looks up the views, registers this
 * view as click listener on six children, and reads pixel sizes from dimension resources. Callers
 * set item and the two listener lambdas, and may call setMarginBottomHeight to resize the bottom
 * view. onClick reads item at tap time, so it passes whatever was assigned last, which may be
 * null.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BubbleDataEntity
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.widget.BrHeaderView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class WisdomManageBubble : ConstraintLayout, View.OnClickListener {

    /**
     * Held only so onClick can hand it to the listeners; it is not read anywhere else in the shown
     * class, so assigning it does not refresh any view.
     */
    var item: BubbleDataEntity? = null

    /**
     * All view fields are nullable because findViewById returns null when an id is missing from
     * the inflated layout, and every later use goes through a safe call.
     */
    var topSpaceView: View? = null
    var bgView: ImageView? = null
    var iconView: ImageView? = null
    var titleView: TextView? = null
    var arrowView: ImageView? = null
    var contentView: TextView? = null
    var contentMiddleView: TextView? = null
    var contentEndView: TextView? = null
    var contentEndLayout: View? = null
    var actionIconView: ImageView? = null
    var actionView: TextView? = null
    var phonePreView: TextView? = null
    var phoneView: TextView? = null
    var birthdayLayout: View? = null
    var headView: BrHeaderView? = null
    var nameView: TextView? = null
    var ageView: TextView? = null
    var birthdayActionIconView: ImageView? = null
    var birthdayActionView: TextView? = null
    var bottomView: View? = null
    var bottomSpaceView: View? = null

    /**
     * Pixel sizes resolved once per constructor from dimension resources, using
     * getDimensionPixelOffset, which truncates to an int.
     */
    var bubbleWidth: Int = 0
    var iconMargin: Int = 0
    var bottomHeight: Int = 0
    var arrowMargin: Int = 0
    var smallMargin: Int = 0
    var textMargin: Int = 0
    var smallPadding: Int = 0
    var iconSpacing: Int = 0
    var headSize: Int = 0
    var actionSpacing: Int = 0
    var contentMinWidth: Int = 0
    var arrowMarginTop: Int = 0
    var nameMargin: Int = 0
    var bottomMarginOffset: Int = 0

    /**
     * Last values applied, used to skip redundant layout changes; seeded with the resource
     * defaults so a first call that yields the default height does nothing.
     */
    var lastBottomHeight = 0
    var lastTextMargin = 0

    /**
     * Invoked only for taps on bgView.
     */
    var onBgClickListener: ((BubbleDataEntity?) -> Unit)? = null
    /**
     * Shared by all five action-style children, so the callback cannot tell from its argument
     * which of them was tapped.
     */
    var onActionClickListener: ((BubbleDataEntity?) -> Unit)? = null

    /**
     * Used when the bubble is created in code; the body is identical to the other two
     * constructors, so a change to the setup must be repeated in all three.
     */
    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the inflated children become direct content of this
        // ConstraintLayout and the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_wisdom_manage_bubble, this, true)
        topSpaceView = findViewById(R.id.v_top_space)
        bgView = findViewById(R.id.v_bg)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        arrowView = findViewById(R.id.iv_arrow)
        contentView = findViewById(R.id.tv_content)
        contentMiddleView = findViewById(R.id.tv_content_middle)
        contentEndView = findViewById(R.id.tv_content_end)
        contentEndLayout = findViewById(R.id.cl_content_end)
        actionIconView = findViewById(R.id.iv_action)
        actionView = findViewById(R.id.tv_action)
        phonePreView = findViewById(R.id.tv_phone_pre)
        phoneView = findViewById(R.id.tv_phone)
        birthdayLayout = findViewById(R.id.cl_birthday)
        headView = findViewById(R.id.iv_head)
        nameView = findViewById(R.id.tv_name)
        ageView = findViewById(R.id.tv_age)
        birthdayActionIconView = findViewById(R.id.iv_birthday_action)
        birthdayActionView = findViewById(R.id.tv_birthday_action)
        bottomView = findViewById(R.id.v_bottom)
        bottomSpaceView = findViewById(R.id.v_bottom_space)

        // The same listener object serves all six views; onClick tells them apart by identity, so
        // any view added here must also be added to a branch there.
        bgView?.setOnClickListener(this)
        actionView?.setOnClickListener(this)
        actionIconView?.setOnClickListener(this)
        phoneView?.setOnClickListener(this)
        birthdayActionIconView?.setOnClickListener(this)
        birthdayActionView?.setOnClickListener(this)

        // The resources come from the dimension library's R class imported as dimen, not from this
        // module's R.
        bubbleWidth = context.resources.getDimensionPixelOffset(dimen.x440)
        iconMargin = context.resources.getDimensionPixelOffset(dimen.x105)
        bottomHeight = context.resources.getDimensionPixelOffset(dimen.y275)
        arrowMargin = context.resources.getDimensionPixelOffset(dimen.x87)
        smallMargin = context.resources.getDimensionPixelOffset(dimen.x35)
        textMargin = context.resources.getDimensionPixelOffset(dimen.x60)
        smallPadding = context.resources.getDimensionPixelOffset(dimen.x35)
        iconSpacing = context.resources.getDimensionPixelOffset(dimen.x75)
        headSize = context.resources.getDimensionPixelOffset(dimen.x115)
        actionSpacing = context.resources.getDimensionPixelOffset(dimen.x88)
        contentMinWidth = context.resources.getDimensionPixelOffset(dimen.x123)
        arrowMarginTop = context.resources.getDimensionPixelOffset(dimen.x45)
        nameMargin = context.resources.getDimensionPixelOffset(dimen.x110)
        bottomMarginOffset = context.resources.getDimensionPixelOffset(dimen.y25)

        // Both caches start equal to the current defaults; bottomHeight is later overwritten by
        // setMarginBottomHeight, while the cache tracks the value last pushed to bottomView.
        lastBottomHeight = bottomHeight
        lastTextMargin = textMargin
    }

    /**
     * Used when the bubble is declared in XML; attrs go only to the superclass, and the setup that
     * follows is the same as in the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_wisdom_manage_bubble, this, true)

        topSpaceView = findViewById(R.id.v_top_space)
        bgView = findViewById(R.id.v_bg)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        arrowView = findViewById(R.id.iv_arrow)
        contentView = findViewById(R.id.tv_content)
        contentMiddleView = findViewById(R.id.tv_content_middle)
        contentEndView = findViewById(R.id.tv_content_end)
        contentEndLayout = findViewById(R.id.cl_content_end)
        actionIconView = findViewById(R.id.iv_action)
        actionView = findViewById(R.id.tv_action)
        phonePreView = findViewById(R.id.tv_phone_pre)
        phoneView = findViewById(R.id.tv_phone)
        birthdayLayout = findViewById(R.id.cl_birthday)
        headView = findViewById(R.id.iv_head)
        nameView = findViewById(R.id.tv_name)
        ageView = findViewById(R.id.tv_age)
        birthdayActionIconView = findViewById(R.id.iv_birthday_action)
        birthdayActionView = findViewById(R.id.tv_birthday_action)
        bottomView = findViewById(R.id.v_bottom)
        bottomSpaceView = findViewById(R.id.v_bottom_space)

        bgView?.setOnClickListener(this)
        actionView?.setOnClickListener(this)
        actionIconView?.setOnClickListener(this)
        phoneView?.setOnClickListener(this)
        birthdayActionIconView?.setOnClickListener(this)
        birthdayActionView?.setOnClickListener(this)

        bubbleWidth = context.resources.getDimensionPixelOffset(dimen.x440)
        iconMargin = context.resources.getDimensionPixelOffset(dimen.x105)
        bottomHeight = context.resources.getDimensionPixelOffset(dimen.y275)
        arrowMargin = context.resources.getDimensionPixelOffset(dimen.x87)
        smallMargin = context.resources.getDimensionPixelOffset(dimen.x35)
        textMargin = context.resources.getDimensionPixelOffset(dimen.x60)
        smallPadding = context.resources.getDimensionPixelOffset(dimen.x35)
        iconSpacing = context.resources.getDimensionPixelOffset(dimen.x75)
        headSize = context.resources.getDimensionPixelOffset(dimen.x115)
        actionSpacing = context.resources.getDimensionPixelOffset(dimen.x88)
        contentMinWidth = context.resources.getDimensionPixelOffset(dimen.x123)
        arrowMarginTop = context.resources.getDimensionPixelOffset(dimen.x45)
        nameMargin = context.resources.getDimensionPixelOffset(dimen.x110)
        bottomMarginOffset = context.resources.getDimensionPixelOffset(dimen.y25)

        lastBottomHeight = bottomHeight
        lastTextMargin = textMargin
    }

    /**
     * Passes the default style attribute to the superclass and otherwise repeats the shared setup.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_wisdom_manage_bubble, this, true)

        topSpaceView = findViewById(R.id.v_top_space)
        bgView = findViewById(R.id.v_bg)
        iconView = findViewById(R.id.iv_icon)
        titleView = findViewById(R.id.tv_title)
        arrowView = findViewById(R.id.iv_arrow)
        contentView = findViewById(R.id.tv_content)
        contentMiddleView = findViewById(R.id.tv_content_middle)
        contentEndView = findViewById(R.id.tv_content_end)
        contentEndLayout = findViewById(R.id.cl_content_end)
        actionIconView = findViewById(R.id.iv_action)
        actionView = findViewById(R.id.tv_action)
        phonePreView = findViewById(R.id.tv_phone_pre)
        phoneView = findViewById(R.id.tv_phone)
        birthdayLayout = findViewById(R.id.cl_birthday)
        headView = findViewById(R.id.iv_head)
        nameView = findViewById(R.id.tv_name)
        ageView = findViewById(R.id.tv_age)
        birthdayActionIconView = findViewById(R.id.iv_birthday_action)
        birthdayActionView = findViewById(R.id.tv_birthday_action)
        bottomView = findViewById(R.id.v_bottom)
        bottomSpaceView = findViewById(R.id.v_bottom_space)

        bgView?.setOnClickListener(this)
        actionView?.setOnClickListener(this)
        actionIconView?.setOnClickListener(this)
        phoneView?.setOnClickListener(this)
        birthdayActionIconView?.setOnClickListener(this)
        birthdayActionView?.setOnClickListener(this)

        bubbleWidth = context.resources.getDimensionPixelOffset(dimen.x440)
        iconMargin = context.resources.getDimensionPixelOffset(dimen.x105)
        bottomHeight = context.resources.getDimensionPixelOffset(dimen.y275)
        arrowMargin = context.resources.getDimensionPixelOffset(dimen.x87)
        smallMargin = context.resources.getDimensionPixelOffset(dimen.x35)
        textMargin = context.resources.getDimensionPixelOffset(dimen.x60)
        smallPadding = context.resources.getDimensionPixelOffset(dimen.x35)
        iconSpacing = context.resources.getDimensionPixelOffset(dimen.x75)
        headSize = context.resources.getDimensionPixelOffset(dimen.x115)
        actionSpacing = context.resources.getDimensionPixelOffset(dimen.x88)
        contentMinWidth = context.resources.getDimensionPixelOffset(dimen.x123)
        arrowMarginTop = context.resources.getDimensionPixelOffset(dimen.x45)
        nameMargin = context.resources.getDimensionPixelOffset(dimen.x110)
        bottomMarginOffset = context.resources.getDimensionPixelOffset(dimen.y25)

        lastBottomHeight = bottomHeight
        lastTextMargin = textMargin
    }

    // Resizes the bottom view to the given height minus the offset; only relayouts when the value changes.
    fun setMarginBottomHeight(height: Int) {
        // Zero or negative heights are ignored entirely, leaving bottomHeight and the view
        // untouched.
        if (height > 0) {
            // Example: with bottomMarginOffset at 10 px, a height of 300 gives 290 px for the
            // bottom view.
            bottomHeight = height - bottomMarginOffset
            // Calling again with 300 computes 290 again, finds it equal to lastBottomHeight, and
            // skips the layout update.
            if (lastBottomHeight != bottomHeight) {
                lastBottomHeight = bottomHeight

                // Reassigning layoutParams, not just mutating them, makes the platform schedule a
                // new layout pass so the height change is drawn.
                val layoutParams = bottomView?.layoutParams?.apply { this.height = bottomHeight }
                bottomView?.layoutParams = layoutParams
            }
        }
    }

    /**
     * The annotation and the trackViewOnClick calls report each click to the Sensors Data
     * analytics SDK.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when {
            // The guard is checked before any view match, so when ClickGuard.allowClick() returns
            // false no callback runs. The click is still reported to analytics before the early
            // return.
            ClickGuard.allowClick().not() -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // Comparison is by reference against the cached fields, so a view that failed to be
            // found (null) never matches.
            v == bgView -> onBgClickListener?.invoke(item)
            // phoneView and the two birthday views share this branch, so they trigger the same
            // callback as the main action views.
            v == actionIconView || v == actionView
                    || v == phoneView || v == birthdayActionIconView
                    || v == birthdayActionView -> onActionClickListener?.invoke(item)
        }
        // Reached after a callback runs or when no branch matches, so every click that passes the
        // guard is tracked once, after the listener has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
