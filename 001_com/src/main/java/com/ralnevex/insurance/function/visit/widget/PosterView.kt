/*
 * Shows a greeting poster: a FrameLayout that reads four corner radii from XML, inflates the
 * poster layout into itself, and clips all children to a rounded rectangle while drawing. setData
 * stores a VisitResult and binds only its first greeting banner to the background, handle and
 * arrow images, the text and its color, and a list of user avatars. showBanner and hideBanner
 * toggle the text and list and swap the arrow image; they do nothing until setData has stored data
 * with at least one banner. reportBannerEvents opens the holiday URL and logs two analytics
 * events.
 */
package com.ralnevex.insurance.function.visit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.BaseListAdapter2
import com.ralnevex.insurance.customer.BaseViewHolder2
import com.ralnevex.insurance.customer.GreetingUser
import com.ralnevex.insurance.customer.ImageBinder
import com.ralnevex.insurance.customer.SpaceItemDecoration
import com.ralnevex.insurance.customer.UrlRouter
import com.ralnevex.insurance.customer.VisitTopResponseEntity as VisitResult
import com.ralnevex.insurance.customer.pairOf
import com.ralnevex.widget.BrHeaderView

class PosterView : FrameLayout {
    var posterData: VisitResult? = null
    /**
     * Radii default to 0, which gives square corners; they are read once in the constructor and
     * used on every dispatchDraw, so a runtime change shows on the next redraw.
     */
    var topLeftRadius = 0f
    var topRightRadius = 0f
    var bottomLeftRadius = 0f
    var bottomRightRadius = 0f
    private var backgroundView: ImageView? = null
    private var bannerContentView: TextView? = null
    private var handleView: ImageView? = null
    private var arrowHandleView: ImageView? = null
    private var userListView: RecyclerView? = null

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Attributes are read and recycled before inflating; because inflate attaches the layout to
     * this view, the findViewById calls only work after it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isFocusableInTouchMode = true
        isClickable = true
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.br_m_insurance_PosterView)
        topLeftRadius =
            typedArray.getDimension(R.styleable.br_m_insurance_PosterView_pv_topLeftRadius, 0f)
        topRightRadius =
            typedArray.getDimension(R.styleable.br_m_insurance_PosterView_pv_topRightRadius, 0f)
        bottomLeftRadius =
            typedArray.getDimension(R.styleable.br_m_insurance_PosterView_pv_bottomLeftRadius, 0f)
        bottomRightRadius =
            typedArray.getDimension(R.styleable.br_m_insurance_PosterView_pv_bottomRightRadius, 0f)
        typedArray.recycle()
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.br_m_insurance_view_holiday_poster,
            this
        )
        backgroundView = findViewById(R.id.iv_bg)
        bannerContentView = findViewById(R.id.tv_banner_content)
        handleView = findViewById(R.id.iv_poster_handle)
        arrowHandleView = findViewById(R.id.iv_poster_arrow_handle)
        userListView = findViewById(R.id.rv_user)
        // The spacing decoration is added once here rather than in setData, so repeated setData
        // calls don't stack margins.
        userListView?.apply {
            val userMargin = context.resources.getDimension(R.dimen.x5).toInt()
            addItemDecoration(SpaceItemDecoration(0, userMargin, 0, userMargin))
        }
    }

    /**
     * posterData is replaced even when the new value is null or has no banners; in that case the
     * views keep their previous content.
     */
    fun setData(mVisitResult: VisitResult?) {
        this.posterData = mVisitResult
        posterData?.greetingBanners?.getOrNull(0)?.let { greetingBanner ->
            backgroundView?.let { ImageBinder.loadBlur(it, greetingBanner.bannerImg, R.mipmap.br_m_insurance_bg_poster_view, R.mipmap.br_m_insurance_bg_poster_view) }
            handleView?.let { ImageBinder.loadBlur(it, greetingBanner.posterImg, R.mipmap.br_m_insurance_ic_poster_handle, R.mipmap.br_m_insurance_ic_poster_handle) }
            arrowHandleView?.let { ImageBinder.loadBlur(it, greetingBanner.lArrowImg, R.mipmap.br_m_insurance_ic_poster_arrow_left_handle, R.mipmap.br_m_insurance_ic_poster_arrow_left_handle) }
            bannerContentView?.text = greetingBanner.bannerContent

            // 实现方法设置字体颜色
            greetingBanner.contentColor?.let {
                try {
                    bannerContentView?.setTextColor(Color.parseColor(it))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            userListView?.run {
                // Each call builds a new adapter over the banner's users; convert binds an item
                // only when the item layout's root is a BrHeaderView.
                adapter = object : BaseListAdapter2<GreetingUser, BaseViewHolder2>(R.layout.br_m_insurance_item_poster_user, greetingBanner.users) {
                    override fun convert(helper: BaseViewHolder2?, item: GreetingUser?) {
                        (helper?.itemView as? BrHeaderView)?.setHeaderUrl(item?.head, item?.customerId, item?.name)
                    }
                }
            }
        }
    }

    /**
     * Uses the measured size, so before the first measure this is an empty rectangle and the clip
     * hides everything.
     */
    private fun getRectF(): RectF {
        return RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    override fun dispatchDraw(canvas: Canvas) {
        val mPath = Path()
        val rectF = getRectF()
        // addRoundRect takes an x and y radius per corner, clockwise from top-left: top-left,
        // top-right, bottom-right, bottom-left. For example, topLeftRadius 8 fills the first two
        // slots with 8.
        val radii = floatArrayOf(
            topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius
        )
        mPath.addRoundRect(rectF, radii, Path.Direction.CW)
        // Clipping before super.dispatchDraw means every child, including the background image, is
        // drawn inside the rounded shape.
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
    }


    fun onVisible() {
    }

    fun showBanner() {
        // Shows the text and list and switches the arrow to the right-arrow image; hideBanner
        // reverses this with the left-arrow image that setData also loads.
        posterData?.greetingBanners?.getOrNull(0)?.let { greetingBanner ->
            bannerContentView?.visibility = View.VISIBLE
            userListView?.visibility = View.VISIBLE
            arrowHandleView?.let { ImageBinder.loadBlur(it, greetingBanner.rArrowImg, R.mipmap.br_m_insurance_ic_poster_arrow_right_handle, R.mipmap.br_m_insurance_ic_poster_arrow_right_handle) }
        }
    }

    fun reportBannerEvents(){
        // The URL is passed to the router even when there are no banners; both events are logged
        // only when a first banner exists.
        UrlRouter.openUrlIfLoggedIn(context,posterData?.holidayUrl)
        posterData?.greetingBanners?.getOrNull(0)?.let { greetingBanner ->
            AnalyticsTracker.showMessageAt(
                "AISharePostBannerClick",
                mapOf(
                    "banner_type" to when (greetingBanner.category) {
                        1 -> "生日"
                        2 -> "节日"
                        else -> "其他"
                    },
                )
            )
            AnalyticsTracker.showMessageAt(
                "EnterPost",
                mapOf(
                    "enter_source" to "AI分享banner",
                )
            )
        }
    }

    fun hideBanner() {
        posterData?.greetingBanners?.getOrNull(0)?.let { greetingBanner ->
            bannerContentView?.visibility = View.GONE
            userListView?.visibility = View.GONE
            arrowHandleView?.let { ImageBinder.loadBlur(it, greetingBanner.lArrowImg, R.mipmap.br_m_insurance_ic_poster_arrow_left_handle, R.mipmap.br_m_insurance_ic_poster_arrow_left_handle) }
        }
    }

    fun onHidden() {
    }
}
