/*
 * Shows image urls in a full-screen black dialog, one swipeable page per image. ImagePreview holds
 * the settings, and its many alias setters all return the same builder; ImageBrowser and
 * PhotoPreviewer only turn their own calls and loader types into it. show reads the start index
 * and the indicator choice once, while the loader, lock icon and save listener are read each time
 * the pager creates a page, so everything should be set before show. Without a loader the pages
 * stay empty.
 */
package com.shared

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Shows images full screen, one page each, starting at the given index; a tap closes the viewer.
 * Built as ImagePreview.with(urls).setIndex(i).setImageLoader(loader).show(activity); the caller's
 * loader puts each url into its page. A long press hands the url to the save listener when one
 * is set.
 */
class ImagePreview private constructor(private val images: List<String>) {

    /** Loads one image url into the page's view. */
    fun interface ImageLoader {
        fun loadImage(iv: ImageView, url: String)
    }

    /**
     * The start page; it is clamped into the list's range when the viewer opens.
     */
    private var index = 0
    private var loader: ImageLoader? = null
    private var sourceView: View? = null
    private var lockIcon = 0
    /**
     * When null, pages get no long-press handler at all.
     */
    private var saveListener: ((View, String) -> kotlin.Unit)? = null

    fun setIndex(position: Int) = apply { index = position }
    fun position(position: Int) = setIndex(position)
    fun setPosition(position: Int) = setIndex(position)
    fun setCurrentPosition(position: Int) = setIndex(position)
    fun setCurrentIndex(position: Int) = setIndex(position)

    fun setImageLoader(imageLoader: ImageLoader) = apply { loader = imageLoader }
    fun loader(imageLoader: ImageLoader) = setImageLoader(imageLoader)

    /** The view the images were shown in (a list or an image); kept for the caller's reference. */
    fun setRecyclerView(view: View) = apply { sourceView = view }
    fun recyclerView(view: View) = setRecyclerView(view)
    fun setTarget(view: View) = setRecyclerView(view)
    fun setImageView(view: View) = setRecyclerView(view)

    /** An icon shown over each page (0 for none). */
    fun setLockIcon(resId: Int) = apply { lockIcon = resId }

    fun setOnSaveImageListener(listener: (View, String) -> kotlin.Unit) = apply { saveListener = listener }
    fun onLongClick(listener: (View, String) -> kotlin.Unit) = setOnSaveImageListener(listener)
    fun imageLoader(imageLoader: ImageLoader) = setImageLoader(imageLoader)

    private var dismissListener: (() -> kotlin.Unit)? = null

    /** Runs when the viewer closes. */
    fun onDismiss(listener: () -> kotlin.Unit) = apply { dismissListener = listener }

    private var textIndicator = false

    /** "INDICATOR_TYPE_TEXT" shows the page as "n/total" over the images. */
    fun indicatorType(type: String) = apply { textIndicator = type == "INDICATOR_TYPE_TEXT" }

    fun show(activity: Activity) {
        // An empty list or a finishing activity shows nothing, and then the dismiss listener never
        // runs.
        if (images.isEmpty() || activity.isFinishing) return
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(activity)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // The page view itself is the object instantiateItem returns, so identity is enough.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val url = images[position]
                val page = FrameLayout(container.context)
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                page.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                if (lockIcon != 0) {
                    val lock = ImageView(container.context)
                    lock.setImageResource(lockIcon)
                    page.addView(lock, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
                }
                loader?.loadImage(imageView, url)
                page.setOnClickListener { dialog.dismiss() }
                // The image fills the page and, once long-clickable, keeps the touch itself, so it
                // needs its own tap handler to close the viewer.
                imageView.setOnClickListener { dialog.dismiss() }
                // The url is captured per page, so the listener gets the image that was
                // long-pressed, not the start index.
                saveListener?.let { listener ->
                    imageView.setOnLongClickListener { listener(it, url); true }
                }
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return page
            }

            // Pages that leave the pager's kept range are removed here, then rebuilt and reloaded
            // when swiped back.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        // Out-of-range starts are pulled in: index 5 with three images opens page 2 (the third),
        // and -1 opens page 0; the list is not empty here, so the upper bound is at least 0.
        pager.currentItem = index.coerceIn(0, images.size - 1)
        if (textIndicator) {
            val root = FrameLayout(activity)
            root.addView(pager, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val label = android.widget.TextView(activity)
            label.setTextColor(Color.WHITE)
            // One-based for display: page 0 of three reads 1/3, and the listener below keeps it in
            // step with swipes.
            label.text = "${pager.currentItem + 1}/${images.size}"
            root.addView(label, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    label.text = "${position + 1}/${images.size}"
                }
            })
            dialog.setContentView(root)
        } else {
            dialog.setContentView(pager)
        }
        // Runs on every close, whether by a tap or the back key.
        dialog.setOnDismissListener { dismissListener?.invoke() }
        dialog.show()
    }

    fun start(activity: Activity) = show(activity)

    /**
     * All three factories take the same list; load also records the source view.
     */
    companion object {
        @JvmStatic
        fun with(images: List<String>) = ImagePreview(images)

        @JvmStatic
        fun setImages(images: List<String>) = ImagePreview(images)

        @JvmStatic
        fun setImageList(images: List<String>) = ImagePreview(images)

        /** One image, shown from the view it sits in. */
        @JvmStatic
        fun load(url: String, view: View) = ImagePreview(listOf(url)).setRecyclerView(view)
    }
}

/** The same viewer under the name some callers give it. */
typealias ImagePreviewer = ImagePreview

/** The same viewer for callers whose loader is load(iv, url): urls(list).position(i).loader(l).show(activity). */
class ImageBrowser private constructor(private val preview: ImagePreview) {

    /**
     * The same shape as ImagePreview.ImageLoader under another method name, so callers' load(iv,
     * url) lambdas fit.
     */
    fun interface ImageLoader {
        fun load(iv: ImageView, url: String)
    }

    fun transitionView(view: View) = apply { preview.setRecyclerView(view) }

    fun position(position: Int) = apply { preview.setIndex(position) }

    /**
     * Wraps the caller's loader in an ImagePreview.ImageLoader; a later call replaces the earlier
     * one.
     */
    fun loader(loader: ImageLoader) = apply { preview.setImageLoader { iv, url -> loader.load(iv, url) } }

    fun show(activity: Activity) = preview.show(activity)

    companion object {
        @JvmStatic
        fun urls(images: List<String>) = ImageBrowser(ImagePreview.with(images))
    }
}

/** Shows one image full screen: instance.prepare(url, view).setLoader(l).show(activity). */
class PhotoPreviewer {

    fun interface LoadCallback {
        fun load(iv: ImageView, url: String)
    }

    private var url: String? = null
    private var source: View? = null
    private var callback: LoadCallback? = null

    fun prepare(url: String, view: View) = apply {
        this.url = url
        this.source = view
    }

    fun setLoader(loadCallback: LoadCallback) = apply { callback = loadCallback }

    /**
     * Without a url from prepare nothing is shown; the source view and the loader are optional.
     */
    fun show(activity: Activity) {
        val image = url ?: return
        val preview = ImagePreview.with(listOf(image))
        source?.let { preview.setRecyclerView(it) }
        callback?.let { cb -> preview.setImageLoader { iv, u -> cb.load(iv, u) } }
        preview.show(activity)
    }

    /**
     * instance makes a new previewer on each read, so the whole chain must run on the one object
     * it returns; prepare and setLoader return that same object.
     */
    companion object {
        /** A new previewer to set up. */
        @JvmStatic
        val instance: PhotoPreviewer
            get() = PhotoPreviewer()
    }
}
