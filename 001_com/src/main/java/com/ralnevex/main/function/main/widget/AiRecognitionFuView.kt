/*
 * Builds an overlay over a dimmed background that shows a flipping card filled from an optional
 * ScanLotteryEntity panel: a title image, front and back images, text, up to two menu images and a
 * close icon. All setup happens in init. The layout is inflated, the views are filled, and then
 * two animators start together on the front container and the back image. Once the front animator
 * ends, the title, menu and close icons are revealed. Closing is left to onCloseListener, which
 * each menu tap and close tap invokes.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.web.activity.OperateActivity
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.ScanLotteryEntity
import com.ralnevex.main.R

class AiRecognitionFuView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    data: ScanLotteryEntity? = null,
    val onCloseListener: (() -> Unit)? = null,
) : RelativeLayout(ctx, attrs, defStyleAttr) {

    /**
     * Each getter calls findViewById on every access and caches nothing, so it returns null until
     * the layout is inflated in init.
     */
    private val ivTitle: ImageView?
        get() = findViewById(R.id.iv_title)
    private val ivContentFront: ImageView?
        get() = findViewById(R.id.iv_content_front)
    private val rlContentFront: RelativeLayout?
        get() = findViewById(R.id.rl_content_front)
    private val ivContentBack: ImageView?
        get() = findViewById(R.id.iv_content_back)
    private val tvContent: TextView?
        get() = findViewById(R.id.tv_content)
    private val llBottomMenu: LinearLayout?
        get() = findViewById(R.id.ll_bottom_menu)
    private val ivMenu1: ImageView?
        get() = findViewById(R.id.iv_menu_1)
    private val ivMenu2: ImageView?
        get() = findViewById(R.id.iv_menu_2)
    private val ivClose: ImageView?
        get() = findViewById(R.id.iv_fu_close)

    /**
     * Loaded lazily on first use in init; the cast fails if the animator resource's root is not a
     * set.
     */
    private val showCardFrontSet by lazy {
        AnimatorInflater.loadAnimator(ctx, R.animator.fucard_rotate_in) as AnimatorSet
    }
    private val showCardBackSet by lazy {
        AnimatorInflater.loadAnimator(ctx, R.animator.fucard_rotate_out) as AnimatorSet
    }

    init {

        // With a null panel, views keep their layout defaults, the menu bar is hidden and no click
        // handlers are attached.
        val panel = data?.panel

        setBackgroundResource(CommonR.color.br_black_a60)
        LayoutInflater.from(ctx).inflate(R.layout.view_ai_recognition_fu, this)

        // Scaling by density keeps the flip's perspective consistent across screens; for example,
        // density 3 gives 48000.
        val scale = resources.displayMetrics.density * 16000
        rlContentFront?.cameraDistance = scale
        ivContentBack?.cameraDistance = scale
        panel?.titleImg?.takeIf { it.isNotEmpty() }?.let {
            AvatarLoader.loadImageAutoGif(it, ivTitle)
        }
        panel?.frontImage?.takeIf { it.isNotEmpty() }?.let {
            AvatarLoader.loadImageNoAnimate(it, ivContentFront)
        }
        panel?.backImage?.takeIf { it.isNotEmpty() }?.let {
            AvatarLoader.loadImageNoAnimate(it, ivContentBack)
        }
        panel?.content?.let { tvContent?.text = it }

        // The bar's visibility depends only on the URLs, while the menu images decide which
        // listeners exist, so a URL without an image shows an empty bar.
        val hasMenu =
            !panel?.menu1Url.isNullOrEmpty()
                    || !panel?.menu2Url.isNullOrEmpty()
        llBottomMenu?.visibility = if (hasMenu) View.VISIBLE else View.GONE

        panel?.menu1Image?.takeIf { it.isNotEmpty() }?.let {
            AvatarLoader.loadImageAutoGif(it, ivMenu1)
            // The listener closes first and then opens the URL; with a null URL the tap only
            // closes.
            ivMenu1?.setOnClickListener {
                onCloseListener?.invoke()
                data?.panel?.menu1Url?.let { url ->
                    ctx.startActivity(
                        OperateActivity.buildProgressIntent(
                            ctx, url
                        )
                    )
                }
            }
        }
        panel?.menu2Image?.takeIf { it.isNotEmpty() }?.let {
            AvatarLoader.loadImageAutoGif(it, ivMenu2)
            ivMenu2?.setOnClickListener {
                onCloseListener?.invoke()
                data?.panel?.menu2Url?.let { url ->
                    ctx.startActivity(
                        OperateActivity.buildProgressIntent(
                            ctx, url
                        )
                    )
                }
            }
        }
        // Without closeVisible the icon gets no listener and stays GONE after the animation.
        if (panel?.closeVisible == true) {
            ivClose?.setOnClickListener {
                onCloseListener?.invoke()
            }
        }

        // Targets are set before start. Both sets run at once, so the front rotates in while the
        // back rotates out.
        showCardFrontSet.setTarget(rlContentFront)
        showCardBackSet.setTarget(ivContentBack)
        showCardFrontSet.start()
        showCardBackSet.start()
        // Registered after start, yet it still receives the end event because the animation
        // advances on later frames.
        showCardFrontSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                val p = data?.panel
                p?.titleImg?.takeIf { it.isNotEmpty() }?.let {
                    ivTitle?.visibility = View.VISIBLE
                }
                p?.menu1Image?.takeIf { it.isNotEmpty() }?.let {
                    ivMenu1?.visibility = View.VISIBLE
                }
                p?.menu2Image?.takeIf { it.isNotEmpty() }?.let {
                    ivMenu2?.visibility = View.VISIBLE
                }
                // The close icon becomes VISIBLE only when closeVisible is true and is otherwise
                // GONE, matching whether a listener was attached.
                ivClose?.visibility = if (p?.closeVisible == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })

    }

}
