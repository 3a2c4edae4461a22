/*
 * A title bar that inflates its own layout, colours itself in one of two looks and sends
 * back-button taps to the hosting activity's back handling. The action slot shows either a text
 * button or an icon button: showing one hides the other, and both send clicks through the shared
 * actionClickListener. A badge group (flag, text, image) sits beside the action and is cleared by
 * hideNewViews or reset. When built in code, the bar places itself at the top of the activity's
 * root layout through attachToContent. That step throws if the content view has no root child yet,
 * or if the root is a type it does not handle.
 */
package com.ralnevex.common.base.widget

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralnevex.common.R
import com.ralnevex.common.base.widget.keyboard.KeyboardLayout
import com.ralnevex.insurance.customer.loadImageSized
import com.ralnevex.lib_dimens.R as DimenR
import kotterknife.bindView

/**
 * Constructing this bar in code with a non-Activity context throws ClassCastException, because the
 * constructor attaches it to the activity's content view.
 */
class TitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {


    /**
     * These views are looked up in this bar's own hierarchy when first read, so they are only
     * usable after the layout is inflated in init.
     */
    private val mFlTitleBack: View? by bindView(R.id.fl_titlebar_back)
    private val mIvBack: ImageView? by bindView(R.id.iv_titlebar_back)
    private val mIvTitleClose: ImageView?by bindView(R.id.iv_titlebar_close)
    private val mTvTitle: TextView?by bindView(R.id.tv_titlebar_title)
    private val mTvTitleAction: TextView?by bindView(R.id.tv_titlebar_action);
    private val mIbTitleAction: ImageButton? by bindView(R.id.ib_titlebar_action);
    private val mVTitleBg: View? by bindView(R.id.v_titlebar_bg)
    private val mVTitleDivider: View? by bindView(R.id.v_titlebar_divider);
    private val mVTitleNewFlag: View? by bindView(R.id.v_titlebar_action_new_flag);
    private val mVTitleNewText: TextView? by bindView(R.id.v_titlebar_action_new_text);
    private val mVTitleNewImage: ImageView? by bindView(R.id.v_titlebar_action_new_image);

    private val mIvTuo: View? by bindView(R.id.iv_titlebar_tuo)


    /**
     * Shared by the text and icon actions. The setters replace it only when given a non-null
     * listener, so passing null keeps the earlier callback.
     */
    var actionClickListener: ((View) -> Unit)? = null

    /**
     * Inflation must come before setTitleBar, which styles the inflated children. setTitleBar's
     * default style then sets the same white background again, as a colour.
     */
    init {
        setBackgroundResource(android.R.color.white)
        LayoutInflater.from(context).inflate(R.layout.br_title_bar, this)
        setTitleBar()
        // When created in code, the bar inserts itself into the activity layout, so callers don't
        // add it to a parent themselves; a bar inflated from a layout file is added by the inflater.
        if (attrs == null) attachToContent()
    }

    // Feature 2: white bar with dark content; features 1 and 3: transparent bar with white content
    private fun setTitleBar(titleBarFeature: Int = 2) {
        when (titleBarFeature) {
            2 -> {
                setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
                mIvBack?.setImageResource(R.mipmap.br_ic_back_black)
                mIvTitleClose?.setBackgroundResource(R.mipmap.br_ic_close)
                mTvTitle?.setTextColor(ContextCompat.getColor(context, R.color.br_color_333333))
                mTvTitleAction?.setTextColor(
                    ContextCompat.getColorStateList(
                        context,
                        R.color.br_selector_title_action
                    )
                )
                mVTitleDivider?.visibility = VISIBLE
            }
            1, 3
            -> {
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
                mIvBack?.setImageResource(R.mipmap.br_ic_back_white)
                mIvTitleClose?.setBackgroundResource(R.mipmap.br_ic_close_white)
                mTvTitle?.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                mTvTitleAction?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        android.R.color.white
                    )
                )
                mVTitleDivider?.visibility = GONE
            }
        }

        // This listener is replaced each time setTitleBar runs, including through applyStyle. Back
        // is skipped once the fragment state is saved, because fragment transactions after
        // onSaveInstanceState are rejected. A context that is not an Activity gets no back action
        // at all.
        mFlTitleBack?.setOnClickListener {
            when (context) {
                is AppCompatActivity -> {
                    if (!(context as AppCompatActivity).supportFragmentManager.isStateSaved) {
                        (context as AppCompatActivity).onBackPressed()
                    }
                }
                is Activity -> {
                    // The platform FragmentManager.isStateSaved exists only from API 26, so older
                    // versions call onBackPressed without the check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!(context as Activity).fragmentManager.isStateSaved) {
                            (context as Activity).onBackPressed()
                        }
                    } else {
                        (context as Activity).onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * The icon button wins when both are visible. Returns null when neither is shown, for example
     * after reset.
     */
    val titleActionView: View?
        get() {
            if (mIbTitleAction?.visibility == VISIBLE) {
                return mIbTitleAction
            }
            if (mTvTitleAction?.visibility == VISIBLE) {
                return mTvTitleAction
            }
            return null
        }

    /**
     * The text is also copied into the Activity title when the bar is hosted by one. Other
     * contexts only update the text view.
     */
    fun setTitle(text: String) {
        mTvTitle?.text = text
        if (context is Activity) {
            (context as Activity).title = text
        }
    }

    fun setTitle(@StringRes stringRes: Int) {
        val title = context.getString(stringRes)
        setTitle(title)
    }

    val title: String?
        get() = mTvTitle?.text?.toString()

    fun showBack() {
        mFlTitleBack?.visibility = VISIBLE
    }

    fun hideBack() {
        mFlTitleBack?.visibility = GONE
    }

    /**
     * Acts only while the close icon is hidden, so a second call while it is visible keeps the
     * first listener.
     */
    fun showTitleClose(onCloseClickListener: () -> Unit) {
        if (mIvTitleClose?.visibility != VISIBLE) {
            mIvTitleClose?.visibility = VISIBLE
            mIvTitleClose?.setOnClickListener { onCloseClickListener() }
        }
    }

    fun hideTitleClose() {
        if (mIvTitleClose == null || mIvTitleClose!!.visibility == VISIBLE) {
            mIvTitleClose?.visibility = GONE
        }
    }

    fun showNewFlag() {
        mVTitleNewFlag?.visibility = VISIBLE
    }

    /**
     * The view is hidden for a null or empty URL, but the load call still runs with that value and
     * a transparent placeholder.
     */
    fun setNewImage(newImageUrl: String?) {
        mVTitleNewImage?.visibility = if (newImageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        mVTitleNewImage?.loadImageSized(newImageUrl, R.drawable.br_bg_transparent)
    }

    fun setNewText(newText: String?) {
        mVTitleNewText?.visibility = if (newText.isNullOrEmpty()) GONE else VISIBLE
        mVTitleNewText?.text = newText
    }

    fun setActionTextRes(
        @StringRes stringRes: Int,
        @DrawableRes bgRes: Int = 0,
        listener: ((View) -> Unit)? = null
    ) {
        val actionText = context.getString(stringRes)
        setActionText(actionText, bgRes, listener)

    }

    /**
     * Empty text hides only the text action and leaves the icon alone. Non-empty text hides the
     * icon instead.
     */
    fun setActionText(
        text: String,
        @DrawableRes bgRes: Int = 0,
        listener: ((View) -> Unit)? = null
    ) {
        if (text.isEmpty()) {
            hideTextAction()
        } else {
            hideIconAction()
            mTvTitleAction?.visibility = VISIBLE
            // A non-zero bgRes styles the text as a button: at most 10 characters, centred, with
            // x30 horizontal padding. These settings remain on the view for later calls made
            // without bgRes.
            if (bgRes != 0) {
                if (mTvTitleAction?.filters != null)
                    mTvTitleAction?.filters = arrayOf(InputFilter.LengthFilter(10))
                mTvTitleAction?.setBackgroundResource(bgRes)
                mTvTitleAction?.gravity = Gravity.CENTER
                mTvTitleAction?.setPadding(
                    context.resources.getDimension(DimenR.dimen.x30).toInt(),
                    0,
                    context.resources.getDimension(DimenR.dimen.x30).toInt(),
                    0
                )
            }

            mTvTitleAction?.text = text

            if (listener != null) {
                actionClickListener = listener
            }

            // The handler reads actionClickListener when clicked rather than capturing it. A later
            // setActionIcon that supplies a listener therefore also changes what this text action
            // calls.
            mTvTitleAction?.setOnClickListener {
                actionClickListener?.let { listener ->
                    mTvTitleAction?.let { listener(it) }
                }
            }
        }
    }

    fun setActionEnable(isEnable: Boolean) {
        mTvTitleAction?.isEnabled = isEnable
    }

    fun hideTextAction() {
        mTvTitleAction?.visibility = GONE
    }

    /**
     * Only -1 counts as "no icon" and hides the button; 0 is passed to setImageResource like any
     * other id. The -1 branch leaves the text action as it was.
     */
    fun setActionIcon(
        @DrawableRes iconRes: Int,
        listener: ((View) -> Unit)?
    ) {
        if (iconRes != -1) {
            hideTextAction()
            mIbTitleAction?.visibility = VISIBLE
            mIbTitleAction?.setImageResource(iconRes)
            if (listener != null) {
                actionClickListener = listener
            }

            mIbTitleAction?.setOnClickListener {
                actionClickListener?.let { listener ->
                    mIbTitleAction?.let { listener(it) }
                }
            }
        } else {
            hideIconAction()
        }

    }

    fun hideIconAction() {
        mIbTitleAction?.visibility = GONE
    }

    fun hideNewViews() {
        mVTitleNewFlag?.visibility = GONE
        mVTitleNewText?.visibility = GONE
        mVTitleNewImage?.visibility = GONE
    }

    fun hideDivider() {
        mVTitleDivider?.visibility = GONE
    }


    /**
     * Clears only the action slot and the badges. Title, back, close, divider and backgrounds keep
     * their current state.
     */
    fun reset() {
        hideIconAction()
        hideTextAction()
        hideNewViews()
    }

    /**
     * A style other than 1, 2 or 3 matches no colour branch, but the back listener is still
     * rebound. A value of 0 means "skip", so a fully transparent black colour cannot be set
     * through bgColor. When both backgrounds are given, the drawable is applied last and replaces
     * the colour on mVTitleBg. mVTitleBg is a separate view from the bar's own background, which
     * setTitleBar sets.
     */
    fun applyStyle(
        style: Int,
        @ColorInt bgColor: Int = 0,
        @DrawableRes bgDrawable: Int = 0
    ) {
        setTitleBar(style)
        if (bgColor != 0)
            setTitleBgColor(bgColor)
        if (bgDrawable != 0)
            setTitleBgDrawable(bgDrawable)
    }

    private fun setTitleBgColor(@ColorInt color: Int) {
        mVTitleBg?.setBackgroundColor(color)
    }

    fun setActionTextColor(@ColorRes colorRes: Int) {
        mTvTitleAction?.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    private fun setTitleBgDrawable(@DrawableRes bgRes: Int) {
        mVTitleBg?.setBackgroundResource(bgRes)
    }

    /**
     * Alpha is applied to the background view only, so the title, back and action views stay fully
     * opaque.
     */
    fun setTitleBgAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float) {
        mVTitleBg?.alpha = alpha
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * A view can have only one parent. A bar created in code has already run this from init, so
     * calling it again makes addView throw IllegalStateException. The bar's height comes from the
     * y146 dimension.
     */
    fun attachToContent() {
        val activity = context as Activity
        val window = activity.window
        val decorView = window.decorView as ViewGroup
        val height = context.resources.getDimensionPixelOffset(DimenR.dimen.y146)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height
        )
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
        val rootContentView: ViewGroup? =
            contentView?.getChildAt(0) as? ViewGroup
        // A KeyboardLayout root is unwrapped one level, and the bar goes into its first child
        // instead.
        if ((rootContentView is KeyboardLayout)) {
            when (val childrenContainer =
                rootContentView.getChildAt(0) as? ViewGroup) {
                is LinearLayout -> {
                    // Index 0 puts the bar above the existing children in a vertical LinearLayout.
                    childrenContainer.addView(this, 0, layoutParams)
                }
                is RelativeLayout -> {
                    // Added without index or rules, so it is drawn last, over the other children,
                    // at the top-left.
                    childrenContainer.addView(this, layoutParams)
                }
                is FrameLayout -> {
                    childrenContainer.addView(this, layoutParams)
                }
                else -> throw IllegalStateException("暂不支持为其他类型的根布局添加title")
            }
        } else {
            // A root without children (null) also falls through to the exception branch.
            when (rootContentView) {
                is LinearLayout, is LinearLayoutCompat -> {
                    // Inserted first so the bar sits at the top of the linear flow.
                    rootContentView.addView(this, 0, layoutParams)
                }
                is RelativeLayout, is FrameLayout ,is ConstraintLayout -> {
                    // Appended last: it overlays the content at the top instead of pushing the
                    // content down.
                    rootContentView.addView(this, layoutParams)
                }
                else -> throw IllegalStateException("暂不支持为其他类型的根布局添加title")
            }
        }
    }

    companion object {

    }
}
