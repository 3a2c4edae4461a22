/*
 * Shows a strip of images in a pager that the user cannot swipe; it moves forward only when a
 * coroutine calls showNextActivity. setData hides the view unless the list is non-empty and the
 * current user's type is 1, and otherwise passes the URLs to the adapter. The adapter reports an
 * almost endless page count and wraps positions back onto the list. One page transformer is chosen
 * at construction, and that choice also fixes how long each page animation lasts.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.insurance.customer.AccountSession
import com.common.CubePageTransformer
import com.common.DepthPageTransformer
import com.common.ZoomOutPageTransformer
import com.ralnevex.insurance.customer.loadImageSized
import com.ralnevex.main.R
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SidebarBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs) {

    private val viewPager: ViewPager2
    private val adapter = SidebarAdapter()
    private val pageTransformers = listOf(ZoomOutPageTransformer(), DepthPageTransformer(), CubePageTransformer())
    private val pageDuration: Long

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_main_sidebar, this)
        viewPager = findViewById(R.id.viewPager)
        // With input off, only the fake drags in animatePage can change pages.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = adapter
        // Pick a page transition at random, seeded with the current time
        val pageTransformer = pageTransformers.random(Random(System.currentTimeMillis()))
        // DepthPageTransformer pages animate for 1000 ms and the other two for 800 ms; the value
        // is fixed for this view's lifetime.
        pageDuration = if (pageTransformer is DepthPageTransformer) 1000 else 800
        viewPager.setPageTransformer(pageTransformer)
    }

    fun setData(data: List<String>?) {
        // When the view is hidden, the adapter is not touched, so it keeps any earlier list.
        if (data.isNullOrEmpty() || AccountSession.getCurrentUser().userType != 1) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            adapter.setData(data)
        }
    }

    // Scrolls the pager to the given page with a fake drag so the page transformer is applied
    fun animatePage(viewPager: ViewPager2, page: Int, duration: Long, interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(), width: Int = viewPager.width) {
        // The total drag in pixels is the page width times the page gap: moving from page 4 to
        // page 5 on a 300 px wide pager animates from 0 to 300.
        val animator = ValueAnimator.ofInt(0, width * (page - viewPager.currentItem))
        var previousValue = 0
        animator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            // Each frame drags only the change since the last frame, negated so that a rising
            // value moves forward. For example, values 0, 120 and 300 give drags of -120 and then
            // -180, which add up to one full page.
            val currentPxToDrag = (currentValue - previousValue).toFloat()
            viewPager.fakeDragBy(-currentPxToDrag)
            previousValue = currentValue
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                viewPager.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                viewPager.beginFakeDrag()
            }
        })
        animator.interpolator = interpolator
        animator.duration = duration
        animator.start()
    }

    suspend fun showNextActivity() {
        // A single item reports a count of 1, so there is nowhere to move and no animation starts.
        if (adapter.itemCount > 1) {
            // Fake drags and animators touch the view, so they are switched to the main thread.
            withContext(Dispatchers.Main) {
                animatePage(viewPager, viewPager.currentItem + 1, pageDuration)
            }
        }
    }

    private inner class SidebarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val items: MutableList<String> = ArrayList()

        fun setData(data: List<String>?) {
            // Old count is kept before clearing so the removal notice covers every old page.
            val size = itemCount
            items.clear()
            if (size > 0) {
                notifyItemRangeRemoved(0, size)
            }
            items.addAll(data ?: emptyList())
            if (items.size > 0) {
                notifyItemRangeInserted(0, itemCount)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SidebarViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sidebar, parent, false)
            return SidebarViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SidebarViewHolder).bindImage(
                    items.getOrNull(position % items.size)
            )
        }

        // More than one item scrolls endlessly
        override fun getItemCount(): Int {
            // Int.MAX_VALUE pages let currentItem + 1 keep growing without running out of pages,
            // and the modulo in onBindViewHolder reuses the same URLs.
            return if (items.size > 1) Int.MAX_VALUE else items.size
        }

        inner class SidebarViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
            fun bindImage(imageUrl: String?) {
                val imageView: ImageView = containerView.findViewById(R.id.iv_side)
                imageView.loadImageSized(imageUrl, R.mipmap.ic_main_sidebar)
            }
        }
    }
}
