/*
 * Receives the image load results for one danmaku item and stores the drawable on the shared
 * DanmakuImageWare. It then asks the referenced view, if it still exists, to redraw that danmaku.
 */
package com.ralnevex.insurance.function.hallofhonor.activity

import android.graphics.drawable.Drawable
import com.ralnevex.insurance.customer.DrawableLoadCallback

/** 荣誉墙弹幕图片加载请求结果回调  */
class HallOfHonorDrawCallback(val outerTask: HallOfHonorActivity.DanmakuImageWare) : DrawableLoadCallback {
    override fun onLoadFailed(resource: Drawable?) {
    }

    override fun onLoadCleared(drawable: Drawable?) {
        // Items that have timed out or been filtered are skipped, so no redraw is requested for
        // them.
        if (outerTask.danmaku.isTimeOut || outerTask.danmaku.isFiltered) {
            return
        }
        // The drawable is cleared before invalidating, so the redraw uses no image.
        outerTask.drawable = null
        val viewReference = outerTask.viewRef
        if (viewReference != null) {
            val view = viewReference.get()
            view?.invalidateDanmaku(outerTask.danmaku, true)
        }
    }

    override fun onResourceReady(drawable: Drawable?) {
        if (outerTask.danmaku.isTimeOut || outerTask.danmaku.isFiltered) {
            return
        }
        outerTask.drawable = drawable
        val viewReference = outerTask.viewRef
        if (viewReference != null) {
            val view = viewReference.get()
            view?.invalidateDanmaku(outerTask.danmaku, true)
        }
    }
}
