/*
 * Shows a list of PicInfoEntity images in a pager by recycling a pool of four PreviewImageView
 * instances created up front. instantiateItem takes the first pooled view, attaches it and binds
 * the entity at that position. destroyItem clears a view and returns it to the pool. removeAt(0)
 * throws on an empty pool, so the pager may not hold more than four pages at once.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.ralnevex.insurance.function.attendance.widget.PreviewImageView

class PreviewPagerAdapter(context: Context, val imgList: List<PicInfoEntity>): PagerAdapter() {

    private val cachedViews = ArrayList<PreviewImageView>(CACHED_SIZE)

    init {
        for (i in 0 until CACHED_SIZE) {
            cachedViews.add(PreviewImageView(context))
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only pooled image views go back to the pool; any other object is ignored.
        if (obj is PreviewImageView) {
            obj.clearImage()
            cachedViews.add(obj)
            container.removeView(obj)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = cachedViews.removeAt(0)
        val picInfoEntity = imgList[position]
        container.addView(view)
        view.setData(picInfoEntity)
        return view
    }

    override fun getCount(): Int {
        return imgList.size
    }

    /**
     * Works because instantiateItem returns the view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    companion object {
        private const val CACHED_SIZE = 4
    }

}
