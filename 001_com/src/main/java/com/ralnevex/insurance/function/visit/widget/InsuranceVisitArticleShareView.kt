/*
 * Builds a vertical article-sharing panel with three parts: a pager of post texts with copy
 * actions, an optional banner row whose switch state is stored under a string key, and a Q&A image
 * entry. Callers go through bind. It stores the selection launcher first, then fills posts, banner
 * and Q&A in that order, because bindBanner reads the post container visibility that bindPosts
 * sets. bannerSelectedResult later combines the switch and container state to report the chosen
 * banner id and index, or null.
 */
package com.ralnevex.insurance.function.visit.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.ralnevex.common.R.color
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.web.activity.OperateActivity
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.socialize.share.R.string
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ClipboardUtils
import com.ralnevex.insurance.customer.ShareBannerEntity as ListItem
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.getBoolean
import com.ralnevex.insurance.customer.putBoolean
import com.ralnevex.insurance.customer.resolveColor
import kotterknife.bindView

/**
 * 回访文章分享视图：配图轮播、分享方案 banner 与问答入口
 */
class InsuranceVisitArticleShareView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 容器引用
    private val mBannerContainer: ConstraintLayout by bindView(R.id.bannerContainer)

    // 视图引用
    private val mQaImage: View by bindView(R.id.br_m_insuranceView) // 问答图片
    private val mBannerSwitch: Switch by bindView(R.id.switchSize) // Banner 开关
    private val mBannerTitle: TextView by bindView(R.id.bannerTitle) // Banner 标题
    private val mExchange: TextView by bindView(R.id.exchange) // 切换按钮
    private val mTitleLink: TextView by bindView(R.id.title_insert_link) // 插入链接文案

    /**
     * This property has no backing field: each get reads the key with true as the default, and
     * each set writes the new value back.
     */
    private var mSwitchStatus: Boolean
        get() = "sp_visit_article_share_banner_switch".getBoolean(true)
        set(value) {
            value.putBoolean("sp_visit_article_share_banner_switch")
        }

    /**
     * Nothing in this class reassigns this value, so bannerSelectedResult reports it as the pair's
     * second element.
     */
    private var bannerIndex: Int = 1
    /**
     * This stays 0 until bindBanner receives an entity, and a null bannerId on that entity also
     * becomes 0.
     */
    private var bannerId: Long = 0L
    /**
     * Only bind sets this, and while it is null, taps on the exchange button launch nothing.
     */
    private var bannerSelectLauncher: ActivityResultLauncher<Unit?>? = null
    private var bannerLink: String? = null

    /**
     * 初始化
     */
    init {
        val paddingStartEnd = context.resources.getDimensionPixelOffset(dimen.x19)
        val paddingTop = context.resources.getDimensionPixelOffset(dimen.x6)
        orientation = VERTICAL
        // paddingBottom is the view's current value, so only the start, top and end padding come
        // from dimensions.
        setPadding(paddingStartEnd, paddingTop, paddingStartEnd, paddingBottom)

        // The bindView properties resolve lazily and find their ids among the children this
        // inflate adds, so they must not be read before this line.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_insurance_visit_article_share, this)

        // Banner title 添加下划线
        mBannerTitle.paint?.apply {
            // Assigning flags replaces every paint flag, which is why anti-aliasing is switched on
            // again right after.
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }

        // 事件监听
        // 阻止除切换、标题按钮外的该容器下的点击事件透传到下层的点击事件中
        setOnClickListener {
            // Setting a listener makes this view clickable, so taps that no child handles stop at
            // this panel; the guard's result is ignored.
            ClickGuard.allowClick()
        }

        // 切换方案事件
        mExchange.setOnClickListener {
            // Plan switching is offered only while the banner switch is on, and the guard is
            // checked first on every tap.
            if (ClickGuard.allowClick() && mSwitchStatus) {
                bannerSelectLauncher?.launch(null)
            }
        }

        // banner 跳转
        mBannerTitle.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val link = bannerLink
                // Null or empty links are dropped rather than routed.
                if (!link.isNullOrEmpty()) {
                    UrlRouter.openUrlIfLoggedIn(context, link)
                }
            }
        }

        // banner 开关状态切换
        mBannerSwitch.setOnCheckedChangeListener { _, isChecked ->
            mSwitchStatus = isChecked
            // Only the enabled flag follows the switch here; showing or hiding the container stays
            // with bindBanner.
            mBannerContainer.isEnabled = isChecked
            val colorRes =
                if (isChecked) color.br_color_323232 else color.br_color_969696
            mTitleLink.setTextColor(mTitleLink.context.resolveColor(colorRes))
        }

        // The listener above is already attached, so if the stored value differs from the switch's
        // current state, it also applies the enable flag and link color. If the states match, no
        // callback fires.
        mBannerSwitch.isChecked = mSwitchStatus
    }

    // 获取当前选中的分享方案
    val bannerSelectedResult: Pair<Long, Int>?
        get() {
            // For example, with the switch on and an entity with bannerId 42 bound, this returns
            // (42, 1). After a null entity hides the container, it returns null even with the
            // switch on.
            return if (mBannerSwitch.isChecked && mBannerContainer.isVisible) {
                bannerId to bannerIndex
            } else {
                null
            }
        }

    // 绑定 banner
    fun bindBanner(bannerListEntity: ListItem?) {
        if (null == bannerListEntity) {
            // bannerId and bannerLink keep their earlier values here. bannerSelectedResult reports
            // nothing while the container is hidden.
            mBannerContainer.isVisible = false
            // With no banner, the post tip is shown exactly when the post container is visible,
            // and bindPosts sets that visibility earlier in bind.
            val postTipVisible =
                findViewById<View>(R.id.postContainer).isVisible

            findViewById<View>(R.id.postTipContainer).isVisible = postTipVisible
            return
        }

        bannerId = bannerListEntity.bannerId ?: 0L

        mBannerContainer.isVisible = true
        mBannerTitle.text = bannerListEntity.title
        // The link is replaced even when the new url is empty, and in that case the title tap
        // handler skips routing.
        bannerLink = bannerListEntity.url
    }

    // 绑定
    fun bind(
        articlePosts: List<String>?,
        bannerData: ListItem?,
        qaUrl: String?,
        bannerSelectLauncher: ActivityResultLauncher<Unit?>
    ) {
        // The launcher must be stored before the exchange button can use it. Posts are bound
        // before the banner because bindBanner reads the post container's visibility.
        this.bannerSelectLauncher = bannerSelectLauncher
        bindPosts(articlePosts)
        bindBanner(bannerData)
        setupQaView(qaUrl)
    }

    // 绑定配图
    fun bindPosts(articlePosts: List<String>?) {
        val hasPosts = !articlePosts.isNullOrEmpty()

        // 无配图时隐藏配图容器
        findViewById<View>(R.id.postContainer).isVisible = hasPosts
        // The tip block follows the same rule as the post container.
        findViewById<View>(R.id.cl_tip).isVisible = hasPosts

        // With no posts, the pager pages and copy listeners from an earlier bind are left as they
        // were.
        if (!hasPosts) return

        val vTipBg = findViewById<View>(R.id.v_tip_bg)
        val banner = findViewById<ConvenientBanner<String>>(R.id.banner)
        val copyTextView = findViewById<TextView>(R.id.copy)
        val ivCopySuccess = findViewById<ImageView>(R.id.iv_copy_success)

        // The pager inside ConvenientBanner is found by the library's own id so that its bottom
        // margin can be changed per case.
        val convenientBannerParent = banner.findViewById<View>(com.bigkoo.convenientbanner.R.id.cbLoopViewPager)

        // One post gets a zero margin, a hidden copy button and indicator ids (0, 0). Two or more
        // posts show the copy button, use an x55 bottom margin and get the normal/selected
        // indicator drawables.
        val indicatorArray = if (articlePosts!!.size == 1) {
            // 当文章配图只有一个时，直接复制点击这个文字
            ivCopySuccess.isVisible = true
            copyTextView.isVisible = false

            convenientBannerParent.layoutParams = (convenientBannerParent.layoutParams as MarginLayoutParams).apply {
                bottomMargin = 0
            }

            // This runs on every bind that has exactly one post, so the clipboard changes without
            // any tap.
            ClipboardUtils.copyText(ivCopySuccess.context, articlePosts[0])

            intArrayOf(0, 0)
        } else {
            ivCopySuccess.isVisible = false
            copyTextView.isVisible = true

            convenientBannerParent.layoutParams = (convenientBannerParent.layoutParams as MarginLayoutParams).apply {
                bottomMargin = context.resources.getDimensionPixelOffset(dimen.x55)
            }

            intArrayOf(
                R.drawable.br_m_insurance_ic_visit_article_share_posts_indicator_normal,
                R.drawable.br_m_insurance_ic_visit_article_share_posts_indicator_selected
            )
        }

        // Looping is off, so the pager runs from the first post to the last without wrapping
        // around.
        banner.setPages(object : CBViewHolderCreator {
            override fun createHolder(itemView: View): PostHolder = PostHolder(itemView)
            override fun getLayoutId(): Int =
                R.layout.br_m_insurance_view_visit_article_share_post_banner
        }, articlePosts)
            .setCanLoop(false)
            .setPageIndicator(indicatorArray)

        copyTextView.setOnClickListener { view ->
            if (ClickGuard.allowClick() && view != null) {
                // getOrNull handles a current item outside the list: for a three-item list, index
                // 3 yields null and nothing is copied.
                val url = articlePosts.getOrNull(banner.currentItem)

                if (!url.isNullOrEmpty()) {
                    ClipboardUtils.copyText(view.context, url, object : ClipboardUtils.OnCopiedListener {
                        override fun onCopied(context: Context) {
                            // The toast is shown with this view's context, while the message text
                            // is taken from the callback's context.
                            ToastUtil2.showToast(
                                this@InsuranceVisitArticleShareView.context,
                                context.getString(string.br_lib_share_copy_success)
                            )
                        }
                    })
                }
            }
        }

        vTipBg.setOnClickListener { view ->
            if (ClickGuard.allowClick() && view != null) {
                // The page opened is the user protocol base URL with a fixed path and query
                // appended.
                OperateActivity.startWebPage(
                    view.context,
                    BrAppInitHelper.getUserProtocolUrl() +
                            "apps-page/index.html?pg=fns-static&simage=aigc&stitle=%E5%B0%8F%E4%BD%97AIGC%E5%A4%A7%E6%A8%A1%E5%9E%8B&ssize=4&stheme=light"
                )
            }
        }
    }

    // 设置问题图片
    private fun setupQaView(qaImageUrl: String?) {
        mQaImage.isVisible = qaImageUrl.isNullOrEmpty().not()
        mQaImage.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // A null URL is passed on as an empty string, and this listener is attached even
                // while the image is hidden.
                UrlRouter.openUrlIfLoggedIn(context, qaImageUrl ?: "")
            }
        }
    }

    /** Banner holder */
    class PostHolder(itemView: View) : Holder<String>(itemView) {
        /**
         * This holds the last text passed to updateUI.
         */
        var postText: String? = null
        lateinit var mText: TextView

        /**
         * mText must be assigned here before updateUI reads it, or the lateinit access throws.
         */
        override fun initView(itemView: View) {
            mText = itemView.findViewById(R.id.text)
        }

        override fun updateUI(data: String) {
            postText = data
            mText.text = data
        }
    }
}
