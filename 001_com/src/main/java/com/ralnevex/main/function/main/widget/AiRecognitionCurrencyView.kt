/*
 * Shows an AI recognition result in three chained stages that start from the constructor. First an
 * optional Lottie fly-in chosen by panel.effect plays. Then a card flip runs when both card images
 * exist. Last, setViewData fills the out-panel titles and buttons and the inner list. Each stage
 * calls the next, either from an animation-end listener or directly when its data is missing.
 * setViewData stores the button URLs in fields, and onClick reads them later, gated by
 * ClickGuard.allowClick().
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.customer.ArRecognitionAdapter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DrawableLoadCallback
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.ralnevex.insurance.customer.SuitPanel
import com.airbnb.lottie.LottieAnimationView
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R

import kotterknife.bindView

/**
 * AI 识别结果视图：飞入动画、翻牌后展示面板内容
 */
class AiRecognitionCurrencyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, panel: SuitPanel? = null) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Bound views are resolved on first access, so they can only be used after the layout is
     * inflated in init.
     */
    private val mIvOutTitle: ImageView? by bindView(R.id.iv_out_title)
    private val mTvOutTitle: TextView? by bindView(R.id.tv_out_title)
    private val mTvOutSubtitle: TextView? by bindView(R.id.tv_out_subtitle)

    private val mLlOutButton: LinearLayout? by bindView(R.id.ll_out_button)

    private val mIvOutLeftButton: ImageView? by bindView(R.id.iv_out_left_button)
    private val mIvOutRightButton: ImageView? by bindView(R.id.iv_out_right_button)

    private val mIvOutButton: ImageView? by bindView(R.id.iv_out_button)

    /**
     * Set by type-4 out-panel entries and read in onClick; while it is null, tapping the single
     * button does nothing.
     */
    private var outButtonUrl: String? = null

    /**
     * The left and right URLs are set by type-6 and type-5 entries, which fill the two-button row
     * instead of the single button.
     */
    private var outRightButtonUrl: String? = null
    private var outLeftButtonUrl: String? = null

    private val mRecyclerView: RecyclerView? by bindView(R.id.recycler_view)
    /**
     * Replaced with a new adapter on every setViewData call that has an innerPanel.
     */
    private var adapter:ArRecognitionAdapter? = null
    private val mLavLfyIn: LottieAnimationView? by bindView(R.id.lav_fly_in)

    private val mIvContentBack: ImageView? by bindView(R.id.iv_content_back)
    private val mIvContentFront: ImageView? by bindView(R.id.iv_content_front)
    /**
     * Both sets are inflated on the first flip and then reused, so setTarget runs again before
     * each start.
     */
    private val mShowCardFrontSet by lazy { AnimatorInflater.loadAnimator(context, R.animator.fucard_rotate_in) as AnimatorSet }
    private val mShowCardBackSet by lazy { AnimatorInflater.loadAnimator(context, R.animator.fucard_rotate_out) as AnimatorSet }


    init {
        orientation = VERTICAL

        // Must come before any bound view is touched, because it attaches the children this view
        // looks up.
        LayoutInflater.from(context).inflate(R.layout.view_ai_recognition_currency, this)

        mIvOutButton?.setOnClickListener(this)
        mIvOutLeftButton?.setOnClickListener(this)
        mIvOutRightButton?.setOnClickListener(this)

        mRecyclerView?.layoutManager = LinearLayoutManager(context)


        // Scaling by density keeps the same perspective on every screen; for example, density 3
        // gives a camera distance of 48000 for the rotating images.
        val scale = resources.displayMetrics.density
        mIvContentFront?.cameraDistance = scale * 16000
        mIvContentBack?.cameraDistance = scale * 16000
        // Runs from the constructor, so the sequence begins as soon as the view is created, even
        // before it is attached.
        startFlyInAnimation(panel, context)
    }


    /**
     *进来红包或金币
     */
    private fun startFlyInAnimation(panel: SuitPanel?, context: Context) {
        // A null panel or null effect skips the fly-in and goes straight to the flip stage.
        if (panel?.effect == null) {
            showCardFlip(panel, context)
            return
        }

        mLavLfyIn?.visibility = View.VISIBLE
        // Effects 1, 2 and 3 each pick a composition and its image folder; any other value sets no
        // animation here.
        when(panel?.effect){
            1->{
                mLavLfyIn?.setAnimation("ai_recog_cash_redbag_fly_dance.json")
                mLavLfyIn?.setImageAssetsFolder("ai_recog_coin_cash_fly_dance/")
            }
            2->{
                mLavLfyIn?.setAnimation("ai_recog_coin_redbag_fly_dance.json")
                mLavLfyIn?.setImageAssetsFolder("ai_recog_coin_cash_fly_dance/")
            }
            3->{
                mLavLfyIn?.setAnimation("ai_recog_gift_box_fly_dance.json")
                mLavLfyIn?.setImageAssetsFolder("ai_recog_gift_box_fly_dance/")
            } else->{

        }
        }
       // Only onAnimationEnd continues the chain: it hides the Lottie view and moves on to the
       // flip.
       mLavLfyIn?.addAnimatorListener(object : Animator.AnimatorListener {
           override fun onAnimationRepeat(animation: Animator) {

           }
           override fun onAnimationEnd(animation: Animator) {
              mLavLfyIn?.visibility = View.GONE
               showCardFlip(panel, context)
           }
           override fun onAnimationCancel(animation: Animator) {

           }

           override fun onAnimationStart(animation: Animator) {
           }

       })
        // The listener is registered before play starts, so the end event cannot be missed.
        mLavLfyIn?.playAnimation()
    }

    /**
     * 翻牌
     */
    private fun showCardFlip(panel: SuitPanel? , context: Context) {
        // A flip needs both faces; if either image is null or empty, the content is shown without
        // flipping.
        if (panel?.frontImg.isNullOrEmpty()|| panel?.backImg.isNullOrEmpty()) {
            setViewData(panel, context)
            return
        }

        panel?.frontImg?.let {
            if(it.isNotEmpty()){
                ImageLoaderUtils.loadImageNoAnimate(it, mIvContentFront)
            }
        }
        panel?.backImg?.let {
            if(it.isNotEmpty()){
                ImageLoaderUtils.loadImageNoAnimate(it, mIvContentBack)
            }
        }
        // Both sets start together, so the rotate-in and rotate-out animations run at the same
        // time on the two faces.
        mShowCardFrontSet.setTarget(mIvContentFront)
        mShowCardBackSet.setTarget(mIvContentBack)
        mShowCardFrontSet.start()
        mShowCardBackSet.start()


        // Only the front set's end triggers setViewData, and addListener adds one more listener on
        // each call to showCardFlip.
        mShowCardFrontSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                setViewData(panel, context)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    /**
     * 设置视图数据
     */
    private fun setViewData(panel: SuitPanel? , context: Context){
        // Entries are handled in list order and unknown types are ignored. Types 4, 5 and 6 toggle
        // the same two containers, so the last button entry decides which layout is shown. For
        // example, the order [5, 4] ends with the single button visible and the row hidden.
        panel?.outPanel?.forEach {
            when (it.type) {
                1 -> {
                    // With no image, the text title is shown. With an image, the text is set to
                    // INVISIBLE rather than GONE, so it still keeps its space.
                    if (it.img.isNullOrEmpty()) {
                        mIvOutTitle?.visibility = View.GONE
                        mTvOutTitle?.visibility = View.VISIBLE
                        mTvOutTitle?.text = it.content
                    } else {
                        mIvOutTitle?.visibility = View.VISIBLE
                        mTvOutTitle?.visibility = View.INVISIBLE
                        ImageLoaderUtils.loadImageAutoGif(it.img, mIvOutTitle)
                    }
                }
                2 -> {
                    // An empty subtitle is removed from the layout entirely.
                    if (it.content.isNullOrEmpty()) {
                        mTvOutSubtitle?.visibility = View.GONE
                    } else {
                        mTvOutSubtitle?.visibility = View.VISIBLE
                        mTvOutSubtitle?.text = it.content
                    }
                }
                4 -> {

                    mLlOutButton?.visibility = View.GONE
                    mIvOutButton?.visibility = View.VISIBLE
                    outButtonUrl = it.url
                    ImageLoaderUtils.loadImageAutoGif(it.img, mIvOutButton)
                }
                5 -> {

                    mLlOutButton?.visibility = View.VISIBLE
                    mIvOutButton?.visibility = View.GONE
                    outLeftButtonUrl = it.url
                    ImageLoaderUtils.loadImageAutoGif(it.img, mIvOutLeftButton)
                }
                6 -> {

                    mLlOutButton?.visibility = View.VISIBLE
                    mIvOutButton?.visibility = View.GONE
                    outRightButtonUrl = it.url
                    ImageLoaderUtils.loadImageAutoGif(it.img, mIvOutRightButton)
                }
            }
        }

        panel?.innerPanel?.let {
            // The adapter gets a mutable copy of the list. Its item callback opens the item's url,
            // and only when allowClick() returns true.
            adapter = ArRecognitionAdapter(it.toMutableList()) { el ->
                if (!ClickGuard.allowClick()) {
                    return@ArRecognitionAdapter
                }
                //设置间隔时间
                ClickGuard.interval = 1500L
                val urlIt = el.url
                // Items without a url do nothing. The intent is built from the application context
                // but started from this view's context.
                val intent = if (urlIt != null) {
                    OperateActivity.buildProgressIntent(MainApplication.application, urlIt)
                } else {
                    null
                }
                if (intent != null) {
                    context.startActivity(intent)
                }
            }
            mRecyclerView?.adapter = adapter

        }

        //背景
        ImageLoaderUtils.loadIntoViewWithCallback(panel?.frontImg,R.mipmap.bg_ai_recog_cash_coin_opened,R.mipmap.bg_ai_recog_cash_coin_opened,
            mRecyclerView!!,object : DrawableLoadCallback {
                override fun onLoadCleared(placeholder: Drawable?) {
                    mRecyclerView?.background = placeholder
                }
                override fun onResourceReady(resource: Drawable?) {
                    mRecyclerView?.background = resource
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    mRecyclerView?.background = errorDrawable
                }
            })
    }
    /**
     * The clicked view is matched by reference against the three buttons. Any click is dropped
     * when allowClick() refuses it, and a stored URL that is still null means no navigation.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mIvOutButton -> {
                outButtonUrl?.let {
                    val intent = OperateActivity.buildProgressIntent(context, it)
                    context.startActivity(intent)
                }

            }
            mIvOutLeftButton -> {
                outLeftButtonUrl?.let {
                    val intent = OperateActivity.buildProgressIntent(context, it)
                    context.startActivity(intent)
                }

            }
            mIvOutRightButton -> {
                outRightButtonUrl?.let {
                    val intent = OperateActivity.buildProgressIntent(context, it)
                    context.startActivity(intent)
                }

            }

        }
    }
}
