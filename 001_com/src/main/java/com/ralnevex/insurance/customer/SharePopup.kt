/*
 * Shows a full-screen share board as a PopupWindow over the activity window, and keeps reusing it
 * until release clears it. show and showItems both go through buildPopup. buildPopup inflates the
 * frame, inserts the optional content and top views, adds the target board from createView, and
 * shows it at the top of the decor view. Later calls only reshow a hidden popup at the anchor. A
 * tap on any target is sent to the ShareListener, and every dismissal is reported to the dismiss
 * listener. Call release last, because it dismisses the popup and drops the window, anchor and
 * animation.
 */
package com.ralnevex.insurance.customer

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.socialize.share.R
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.insurance.customer.ShareDialogBase.OnDismissListener
import com.ralnevex.insurance.customer.ShareDialogBase.ShareItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * contentView and topView are inserted only when non-null; anchorView is used only when a built
 * but hidden popup is shown again.
 */
internal class SharePopup(
    context: FragmentActivity, private var anchorView: View?,
    private val contentView: View?,
    private val topView: View?, dismissListener: OnDismissListener,
    shareCallback: ShareListener?
) : ShareDialogBase(context, dismissListener, shareCallback) {
    /**
     * Loaded on the first playEnterAnimation call and cached afterwards.
     */
    private var inAnimation: Animation? = null
    /**
     * Null until a build succeeds, while the activity was finishing, or after release; while it is
     * non-null, buildPopup does nothing.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Found in the inflated layout; it is the view the enter animation runs on.
     */
    private var bottomView: View? = null
    /**
     * dismiss must run before popupWindow is nulled, because it only reaches the window through
     * that field. After release, a later show would build a fresh popup.
     */
    override fun release() {
        dismiss()
        super.release()
        anchorView = null
        popupWindow = null
        inAnimation = null
    }

    /**
     * items take effect only on the first successful build. Once popupWindow exists, the early
     * return ignores any new items.
     */
    fun buildPopup(items: Array<ShareItem>? = null) {
        if (popupWindow != null) {
            return
        }
        // The activity comes from the base class, and the !! throws if it is null.
        val mContext = activity
        val mShareBoard = createView(mContext!!, items, shareCallback)
        val mView = LayoutInflater.from(mContext)
            .inflate(R.layout.br_lib_share_view_share_jane, null, true) as RelativeLayout
        // A click handled by the root layout itself closes the popup and is then reported to click
        // tracking.
        mView.setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        if (contentView != null) {
            val fl = mView.findViewById<FrameLayout>(R.id.fl_content)
            // -1 is MATCH_PARENT for both width and height.
            fl.addView(contentView, -1, -1)
        }
        if (topView != null) {
            val fl = mView.findViewById<FrameLayout>(R.id.innerTopView)
            fl.addView(topView, -1, -1)
        }
        val mShareContent = mView.findViewById<RelativeLayout>(R.id.share_container)
        bottomView = mView.findViewById(R.id.bottomView)
        mShareContent.addView(mShareBoard)
        // Window height leaves room for a navigation bar when one exists. For example, a screen
        // height of 2340 with a bar of 126 gives 2214; with no bar it stays 2340.
        val sreenheight: Int
        val ispchone = ScreenUtils.hasNavBar(mContext)
        sreenheight = if (ispchone) {
            ScreenUtils.getScreenHeight(mContext).minus(ScreenUtils.getNavBarHeight(mContext))
        } else {
            ScreenUtils.getScreenHeight(mContext)
        }
        // focusable is true, so the popup takes input focus.
        val pop = PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, sreenheight, true)
        pop.isOutsideTouchable = true
        // With clipping off, the window may extend past the screen bounds on versions above
        // Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            pop.setClippingEnabled(false)
        }
        // -1 selects the platform's default popup animation; the board's own slide-in comes from
        // playEnterAnimation.
        pop.animationStyle = -1
        pop.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // If the activity is finishing, nothing is shown and popupWindow stays null, so the next
        // show or showItems retries the whole build.
        if (!mContext.isFinishing) {
            pop.showAtLocation(mContext.window.decorView, Gravity.TOP, 0, 0)
            // Fires on every dismissal, including dismiss(), a backdrop tap and release.
            pop.setOnDismissListener {
                dismissListener?.onDismiss()
            }
            popupWindow = pop
        }
    }

    /**
     * On the first call, buildPopup already shows the popup at the top of the decor view, so the
     * isShowing check skips the second show. A popup that was dismissed earlier is shown at the
     * anchor instead. The enter animation replays on every call.
     */
    override fun show() {
        buildPopup()
        if (popupWindow != null && !popupWindow!!.isShowing) {
            if (!activity.isFinishing) {
                popupWindow!!.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
            }
        }
        playEnterAnimation()
    }

    private fun playEnterAnimation() {
        if (inAnimation == null) inAnimation = AnimationUtils.loadAnimation(
            activity,
            R.anim.br_lib_share_socialize_shareboard_animation_in
        )
        // The animation is attached to the bottom view and then started, so it replays from the
        // beginning each time.
        bottomView?.animation = inAnimation
        inAnimation?.start()
    }

    /**
     * Same flow as show, but the items are only used if the popup has not been built yet.
     */
    override fun showItems(items: Array<ShareItem>?) {
        buildPopup(items)
        if (popupWindow != null && !popupWindow!!.isShowing) {
            if (!activity.isFinishing) {
                popupWindow!!.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
            }
        }
        playEnterAnimation()
    }

    override fun dismiss() {
        // Does nothing when the popup was never built.
        popupWindow?.dismiss()
    }

    companion object {
        /**
         * Used when the caller passes null or empty items; its three entries always take the
         * single-row grid branch.
         */
        private val DEFAULT_TARGETS = arrayOf(
            ShareItem(SocializeMedia.WEIXIN).also {
                it.iconRes = R.mipmap.br_ic_fen_wx
            },
            ShareItem(SocializeMedia.WEIXIN_MONMENT).also {
                it.iconRes = R.mipmap.br_ic_fen_py
            },
            ShareItem(SocializeMedia.QQ).also {
                it.iconRes = R.mipmap.br_ic_fen_qq
            }
        )

        private fun createView(
            context: Context,
            items: Array<ShareItem>?,
            listener: ShareListener?
        ): View {
            var targets = items
            if (targets == null || targets.isEmpty()) {
                targets = DEFAULT_TARGETS
            }
            val view: ViewGroup
            // More than four targets scroll horizontally, otherwise they sit in one grid row
            if (targets.size > 4) {
                view = RecyclerView(context)
                view.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                view.setAdapter(object : RecyclerView.Adapter<ShareViewHolder>() {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(
                                R.layout.br_lib_share_item_jane_socialize_shareboard_rv,
                                parent, false
                            )
                        return ShareViewHolder(listener, view)
                    }

                    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
                        // Each bind captures the target at its adapter position from the resolved
                        // list.
                        holder.bind(targets[position])
                    }

                    override fun getItemCount(): Int {
                        return targets.size
                    }
                })
                view.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            } else {
                // Four or fewer targets go in one grid row: numColumns equals the count, so 3
                // targets give 3 columns, each stretched from at least the configured column
                // width.
                view = GridView(context)
                val adapter: ArrayAdapter<ShareItem?> =
                    object : ArrayAdapter<ShareItem?>(context, 0, targets) {
                        @SuppressLint("ViewHolder")
                        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                            val mView = LayoutInflater.from(parent.context)
                                .inflate(
                                    R.layout.br_lib_share_item_jane_socialize_shareboard,
                                    parent, false
                                )
                            mView.setBackgroundDrawable(null)
                            val mImageView = mView.findViewById<ImageView>(R.id.bili_socialize_shareboard_image)
                            val mTitle = mView.findViewById<TextView>(R.id.bili_socialize_shareboard_pltform_name)
                            val item = getItem(position)
                            // item!! throws if the adapter holds a null entry.
                            mImageView.setImageResource(item!!.iconRes)
                            mTitle.setText(item.textRes)
                            return mView
                        }
                    }
                val gridView = view as GridView
                gridView.numColumns = targets.size
                gridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH
                gridView.columnWidth = context.resources
                    .getDimensionPixelSize(R.dimen.br_lib_share_socialize_shareboard_size)
                view.setLayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                view.setSelector(R.drawable.br_lib_share_socialize_selector_item_background)
                view.setAdapter(adapter)
                // The clicked position indexes the same list the adapter shows, so the listener
                // gets the tapped ShareItem before the click is tracked.
                view.setOnItemClickListener { av, v, position, id ->
                    if (listener != null) {
                        listener.onShareClick(targets[position])
                    }
                    SensorsDataAutoTrackHelper.trackListView(av, v, position)
                }
            }
            return view
        }

        /**
         * Views are looked up again on every bind rather than cached in the holder.
         */
        private class ShareViewHolder internal constructor(private val listener: ShareListener?, itemView: View) :
            RecyclerView.ViewHolder(
                itemView
            ) {

            fun bind(shareTarget: ShareItem) {
                val mImageView =
                    itemView.findViewById<ImageView>(R.id.bili_socialize_shareboard_image)
                val mTitle =
                    itemView.findViewById<TextView>(R.id.bili_socialize_shareboard_pltform_name)
                mImageView.setImageResource(shareTarget.iconRes)
                mTitle.setText(shareTarget.textRes)
                // The click listener is replaced on every bind, so a recycled holder reports the
                // target it currently shows.
                itemView.setOnClickListener { v ->
                    if (listener != null) {
                        listener.onShareClick(shareTarget)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

}
