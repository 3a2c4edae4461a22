/*
 * Renders a card screen into one shareable bitmap that includes content hidden by scrolling.
 * captureCard picks the view to capture from the shape of shareView and measures its full content
 * height. It then paints a screen-wide bitmap with a skinned background and the fragment's header.
 * The card content is drawn into an offscreen bitmap and stamped onto the image with rounded
 * corners. A RecyclerView card goes through forEachViewHolder twice, once to add up item heights
 * and once to draw, binding each adapter position on each pass. The fragment's views must already
 * be laid out, because their widths and heights are read directly.
 */
package com.ralnevex.main.function.main.helper

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R.drawable
import com.ralnevex.main.function.main.fragment.CardContainerFragment

import skin.support.content.res.SkinCompatResources

object CardShareHelper {

    /**
     * 遍历 RecyclerView 所有 item（包括未加载的），
     * 测量后传入回调，更新一次 ViewHolder（绑定数据）
     *
     * @param recyclerView 需要遍历的 RecyclerView
     * @param onBindViewHolder 回调每个已绑定并测量的 ViewHolder
     */
    fun forEachViewHolder(
        recyclerView: RecyclerView,
        onBindViewHolder: (holder: RecyclerView.ViewHolder) -> Unit
    ) {
        // A null adapter skips the loop, so the height comes out as 0 and nothing is drawn.
        val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        val recyclerViewPool = recyclerView.recycledViewPool
        // Items are measured at the list's inner width, for example 1080 wide with 24 padding each
        // side gives an EXACTLY spec of 1032.
        val fullWidth = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
        adapter?.let {
            for (i in 0 until it.itemCount) {
                // The pool is keyed by view type, so a reused holder always matches the layout
                // this position expects.
                val viewType = it.getItemViewType(i)
                // 优先使用 RecycledViewPool 中的，否则新建
                var holder = recyclerViewPool.getRecycledView(viewType)
                // Falls back to a new holder when the pool has none of this type.
                if (holder == null) {
                    holder = it.createViewHolder(recyclerView, viewType)
                }

                // Binding happens before measuring, so the measured height reflects this
                // position's data.
                it.onBindViewHolder(holder, i)

                val widthSpec = View.MeasureSpec.makeMeasureSpec(fullWidth, View.MeasureSpec.EXACTLY)
                // An UNSPECIFIED height lets each item take its natural full height instead of
                // being clipped to the list.
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                holder.itemView.measure(widthSpec, heightSpec)
                // Laying out at the origin fixes the children's positions for draw(); callers move
                // the canvas themselves.
                holder.itemView.layout(
                    0, 0,
                    holder.itemView.measuredWidth, holder.itemView.measuredHeight
                )

                // The holder is measured and laid out here, but it goes back to the pool right
                // after, so the callback must not keep it.
                onBindViewHolder(holder)

                // 把用过的 holder 放回缓存池
                recyclerViewPool.putRecycledView(holder)
            }
        }
    }


    /**
     * 截取卡片的所有内容
     *
     * @param shareView 需要分享的 View
     * @param cardContainerFragment 卡片容器Fragment
     */
    fun captureCard(shareView: View, cardContainerFragment: CardContainerFragment): Bitmap {
        // realShareView is the view whose height is summed and which is drawn; the two flags
        // choose how.
        val realShareView: View
        var isRecyclerView = false
        var isLinearLayout = false
        when {
            shareView is RecyclerView -> {
                realShareView = shareView
                isRecyclerView = true
            }
            ((shareView as? ScrollView)?.childCount ?: 0) > 0 -> {
                realShareView = (shareView as ScrollView).getChildAt(0)
            }
            // A vertical LinearLayout gets child-by-child stacking only if a direct child is a
            // ScrollView; otherwise it is handled like any other view.
            shareView is LinearLayout && shareView.orientation == LinearLayout.VERTICAL -> {
                (shareView as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        if (child is ScrollView) {
                            isLinearLayout = true
                        }
                    }
                }

                realShareView = shareView
            }
            // A RelativeLayout with a direct ScrollView child reuses the same flag and is later
            // stacked as a vertical list in child order.
            shareView is RelativeLayout -> {
                realShareView = shareView
                var hasInnerScrollView = false
                (shareView as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        if (child is ScrollView) {
                            hasInnerScrollView = true
                        }
                    }
                }
                isLinearLayout = hasInnerScrollView
            }
            else -> realShareView = shareView
        }

        //总的容器高度
        val cardContainerHeight = cardContainerFragment.cardContainerView.height
        //卡片实际高度
        val cardRealHeight = when {
            // Adds each child's margins plus either the ScrollView content height or the child's
            // height. Example: a 200 header with 10/10 margins and a ScrollView whose content is
            // 1500 with 8/8 inner margins gives 220 + 1516 = 1736.
            isLinearLayout && realShareView is LinearLayout -> {
                var measuredHeight = 0
                (realShareView as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        val childLayoutParams = child.layoutParams as LinearLayout.LayoutParams
                        measuredHeight += childLayoutParams.topMargin + childLayoutParams.bottomMargin
                        if (child is ScrollView) {
                            // A ScrollView without a child adds only its own margins.
                            val firstChild = child.getChildAt(0) ?: continue
                            val layoutParams = firstChild.layoutParams as ViewGroup.MarginLayoutParams
                            measuredHeight += layoutParams.topMargin + layoutParams.bottomMargin
                            //将ScrollView的子View的高度累加
                            measuredHeight += firstChild.measuredHeight
                        } else {
                            measuredHeight += child.height
                        }
                    }
                }
                measuredHeight
            }
            // ScrollView children add their content height, other children their own height;
            // every child adds its margins.
            isLinearLayout && realShareView is RelativeLayout -> {
                var measuredHeight = 0
                (realShareView as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        val childLayoutParams = child.layoutParams as RelativeLayout.LayoutParams
                        measuredHeight += childLayoutParams.topMargin + childLayoutParams.bottomMargin
                        if (child is ScrollView) {
                            val firstChild = child.getChildAt(0) ?: continue
                            val layoutParams = firstChild.layoutParams as ViewGroup.MarginLayoutParams
                            measuredHeight += layoutParams.topMargin + layoutParams.bottomMargin
                            measuredHeight += firstChild.measuredHeight
                        } else {
                            measuredHeight += child.height
                        }
                    }
                }
                measuredHeight
            }
            // The RecyclerView's height comes from binding and measuring every item, not from its
            // on-screen height.
            isRecyclerView -> {
                calculateRecyclerViewTotalHeight(realShareView as RecyclerView)
            }
            else -> realShareView.measuredHeight
        }
        // exceedHeight is how far the content outgrows the container, for example container 1600
        // and content 1736 give 136. Shorter content gives 0, so the image is never shorter than
        // the container.
        val exceedHeight = if (cardContainerHeight >= cardRealHeight) {
            0
        } else {
            cardRealHeight - cardContainerHeight
        }

        // Throws if the fragment is no longer attached to a context.
        val context = cardContainerFragment.context!!

        // Status bar, card top offset, container height and overflow, so header and card both fit.
        val shareShotHeight = ScreenUtils.getStatusBarHeight(context) +
            context.resources.getDimension(dimen.x300).toInt() + cardContainerHeight + exceedHeight
        val shareShotWidth = ScreenUtils.getScreenWidth(context)
        // The whole output lives in one ARGB_8888 bitmap at 4 bytes per pixel, so very long
        // content means a large allocation.
        val screenShot = Bitmap.createBitmap(shareShotWidth, shareShotHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenShot)


        // The skin background is scaled to the exact output size, so it stretches with the height.
        val background =
            SkinCompatResources.getDrawable(context, drawable.bg_jane_card)
                .toBitmap(shareShotWidth, shareShotHeight)
        // 绘制卡片背景（自适应高度）
        canvas.drawBitmap(background, Matrix(), null)
        // The background bitmap is recycled only when the default skin is active.
        if (SkinCompatResources.getInstance().isDefaultSkin) {
            background.recycle()
        }

        // 绘制 headerView（固定区域）
        cardContainerFragment.headerView.draw(canvas)

        // 创建 cardContainer 图层（确保圆角不影响内部滚动内容）
        val offscreenWidth = cardContainerFragment.cardContainerView.width
        // This equals the larger of the container height and the content height.
        val offscreenHeight = cardContainerHeight + exceedHeight
        // The offscreen layer keeps the container's on-screen width, so card content keeps its
        // on-screen horizontal layout.
        val offscreenBitmap = Bitmap.createBitmap(offscreenWidth, offscreenHeight, Bitmap.Config.ARGB_8888)
        val offscreenCanvas = Canvas(offscreenBitmap)

        val radius = context.resources.getDimension(dimen.x16)
        // The white fill shows through wherever the card views are transparent, inside the rounded
        // shape.
        offscreenCanvas.drawColor(Color.WHITE)
        when {
            isRecyclerView && realShareView is RecyclerView -> {
                // Items are drawn in adapter order, each one moving the canvas down.
                drawRecyclerViewCard(realShareView, offscreenCanvas)
            }
            // Each visible child moves the canvas down by its top margin. It is drawn shifted by
            // its left margin inside save/restore, so the horizontal shift does not build up. It
            // then moves the canvas by its height and bottom margin.
            isLinearLayout && realShareView is LinearLayout -> {
                (realShareView as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        if (child.visibility != View.VISIBLE) {
                            continue
                        }
                        val childLayoutParams = child.layoutParams as LinearLayout.LayoutParams
                        //先将画板移动到顶部间距
                        offscreenCanvas.translate(0f, childLayoutParams.topMargin.toFloat())
                        // A ScrollView without children only advances by its margins.
                        if (child is ScrollView && child.childCount > 0) {
                            val firstChild = child.getChildAt(0)
                            // The ScrollView content's top, left and bottom margins are applied
                            // around the draw of its content.
                            val layoutParams = firstChild.layoutParams as FrameLayout.LayoutParams
                            //再将画板再移动到ScrollView的内顶间距
                            offscreenCanvas.translate(0f, layoutParams.topMargin.toFloat())
                            offscreenCanvas.save()
                            //再将画板移动到ScrollView的子View的内容位置后再绘制子View
                            offscreenCanvas.translate(layoutParams.leftMargin.toFloat(), 0f)
                            //ScrollView的内容全部绘制到一张图上
                            firstChild.draw(offscreenCanvas)
                            // After restore only the vertical moves remain, so the next child
                            // starts below this content.
                            offscreenCanvas.restore()
                            //再将画板移动到ScrollView的内容区域
                            offscreenCanvas.translate(0f, firstChild.measuredHeight.toFloat())
                            //再将画板移动到ScrollView的内底间距
                            offscreenCanvas.translate(0f, layoutParams.bottomMargin.toFloat())
                        } else if (child !is ScrollView) {
                            offscreenCanvas.save()
                            offscreenCanvas.translate(childLayoutParams.leftMargin.toFloat(), 0f)
                            //将子View绘制到画布上
                            child.draw(offscreenCanvas)
                            offscreenCanvas.restore()
                            // Non-ScrollView children advance by their measured height.
                            offscreenCanvas.translate(0f, child.measuredHeight.toFloat())
                        }
                        //再将画板移动到底部间距
                        offscreenCanvas.translate(0f, childLayoutParams.bottomMargin.toFloat())
                    }
                }
            }
            // Same stacking as the LinearLayout branch; children are placed in child order, top to
            // bottom.
            isLinearLayout && realShareView is RelativeLayout -> {
                (realShareView as? ViewGroup)?.let {
                    for (i in 0 until it.childCount) {
                        val child = it.getChildAt(i)
                        if (child.visibility != View.VISIBLE) {
                            continue
                        }
                        val childLayoutParams = child.layoutParams as RelativeLayout.LayoutParams
                        //先将画板移动到顶部间距
                        offscreenCanvas.translate(0f, childLayoutParams.topMargin.toFloat())
                        if (child is ScrollView && child.childCount > 0) {
                            val firstChild = child.getChildAt(0)
                            val layoutParams = firstChild.layoutParams as FrameLayout.LayoutParams
                            //再将画板再移动到ScrollView的内顶间距
                            offscreenCanvas.translate(0f, layoutParams.topMargin.toFloat())
                            offscreenCanvas.save()
                            //再将画板移动到ScrollView的子View的内容位置后再绘制子View
                            offscreenCanvas.translate(layoutParams.leftMargin.toFloat(), 0f)
                            //ScrollView的内容全部绘制到一张图上
                            firstChild.draw(offscreenCanvas)
                            offscreenCanvas.restore()
                            //再将画板移动到ScrollView的内容区域
                            offscreenCanvas.translate(0f, firstChild.measuredHeight.toFloat())
                            //再将画板移动到ScrollView的内底间距
                            offscreenCanvas.translate(0f, layoutParams.bottomMargin.toFloat())
                        } else if (child !is ScrollView) {
                            offscreenCanvas.save()
                            offscreenCanvas.translate(childLayoutParams.leftMargin.toFloat(), 0f)
                            //将子View绘制到画布上
                            child.draw(offscreenCanvas)
                            offscreenCanvas.restore()
                            offscreenCanvas.translate(0f, child.measuredHeight.toFloat())
                        }
                        //再将画板移动到底部间距
                        offscreenCanvas.translate(0f, childLayoutParams.bottomMargin.toFloat())
                    }
                }
            }
            else -> {
                // Any other view is drawn once at the top, shifted right by its left margin when
                // it has margin params.
                val layoutParams = realShareView.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    //将画板移动到容器内间距
                    val guideLineEnd = layoutParams.leftMargin.toFloat()
                    offscreenCanvas.save()
                    offscreenCanvas.translate(guideLineEnd, 0f)
                    //将子View绘画到容器（offscreenCanvas）
                    realShareView.draw(offscreenCanvas)
                    offscreenCanvas.restore()
                } else {
                    realShareView.draw(offscreenCanvas)
                }
            }
        }

        // 使用离屏图层给 cardContainer 做圆角裁切
        val cornerPaint = Paint().apply {
            // Anti-aliasing smooths the edges of the rounded corners.
            isAntiAlias = true
            // The offscreen bitmap becomes the paint's shader, so only pixels inside the rounded
            // rect are copied.
            shader = BitmapShader(offscreenBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // Moves the card x20 right and x300 down, below the header area. The status-bar height
        // added to the output height is left as space under the card.
        canvas.translate(
            context.resources.getDimension(dimen.x20),
            context.resources.getDimension(dimen.x300)
        )
        // The rect starts at the origin, so the shader bitmap lines up with it one to one and only
        // its corners are cut.
        canvas.drawRoundRect(
            RectF(
                0f, 0f,
                offscreenBitmap.width.toFloat(),
                offscreenBitmap.height.toFloat()
            ),
            radius, radius, cornerPaint
        )

        // The caller receives the new bitmap.
        return screenShot
    }

    // 计算RecyclerView所有Item的总高度
    fun calculateRecyclerViewTotalHeight(recyclerView: RecyclerView): Int {
        // Adds margins and measured height per item, for example three items of 300 with 8/8
        // margins give 948; an empty adapter gives 0.
        var resultHeight = 0
        forEachViewHolder(recyclerView) {
            // The cast assumes item views carry RecyclerView.LayoutParams, which the created
            // holders' item views must have.
            val itemLayoutParams = it.itemView.layoutParams as RecyclerView.LayoutParams
            resultHeight += itemLayoutParams.topMargin + itemLayoutParams.bottomMargin + it.itemView.measuredHeight
        }
        return resultHeight
    }

    // 绘制RecyclerView所有Item到指定Canvas
    fun drawRecyclerViewCard(recyclerView: RecyclerView, cardCanvas: Canvas) {
        // The vertical moves build up and are never undone, so items stack down the canvas and the
        // canvas is left below the last item.
        forEachViewHolder(recyclerView) {
            val view = it.itemView
            val itemLayoutParams = view.layoutParams as RecyclerView.LayoutParams
            cardCanvas.translate(0f, itemLayoutParams.topMargin.toFloat())
            cardCanvas.save()
            // The horizontal offset is the list's left padding plus the item's left margin;
            // save/restore keeps it from building up.
            cardCanvas.translate(recyclerView.paddingLeft.toFloat() + itemLayoutParams.leftMargin, 0f)
            view.draw(cardCanvas)
            cardCanvas.restore()
            cardCanvas.translate(0f, view.measuredHeight.toFloat())
            cardCanvas.translate(0f, itemLayoutParams.bottomMargin.toFloat())
        }
    }

}
