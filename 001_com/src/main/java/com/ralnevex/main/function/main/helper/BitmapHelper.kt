/*
 * Renders a view's full content, including parts scrolled off screen, into one bitmap. The entry
 * method chooses one of three modes from the view's type: a RecyclerView, a vertical LinearLayout
 * that holds a ScrollView, or any other view. In each mode a height pass sizes the bitmap and a
 * draw pass paints into it, and both passes must walk the content in the same order. The draw
 * helpers stack children by translating the canvas down without restoring it, so each child starts
 * where the previous one ended.
 */
package com.ralnevex.main.function.main.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView
import com.common.SuspendBindingAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapHelper {
    /**
     * 根据传入的 View 创建一张完整的 Bitmap（支持 RecyclerView 长图）
     * @param element 要截图的 View
     * @return 生成的 Bitmap
     */
    suspend fun createContentShareBitmap(element: View): Bitmap {
        // For a ScrollView with a child, this becomes that child. The ScrollView then takes the
        // plain-view path, sized by the child's measured height.
        var contentView = element
        var isScrollViewWrapped = false
        var isRecyclerView = false

        // 检查元素类型
        when (element) {
            is RecyclerView -> {
                isRecyclerView = true
            }

            is ScrollView -> {
                if (element.childCount > 0) {
                    contentView = element.getChildAt(0)
                }
            }

            is LinearLayout -> {
                if (element.orientation == LinearLayout.VERTICAL) {
                    for (i in 0 until element.childCount) {
                        val child = element.getChildAt(i)
                        if (child is ScrollView) {
                            // Set if any child is a ScrollView. contentView stays the LinearLayout
                            // itself, so the stacked-children height and draw paths are used.
                            isScrollViewWrapped = true
                        }
                    }
                }
            }
        }

        // 计算实际内容高度
        val totalHeight = when {
            isScrollViewWrapped && contentView is LinearLayout -> {
                var height = 0
                for (i in 0 until contentView.childCount) {
                    val childView = contentView.getChildAt(i)
                    // The top and bottom margins are added before the ScrollView check, so an
                    // empty ScrollView that hits continue still adds its margins.
                    // drawScrollViewCard likewise translates by them.
                    val lp = childView.layoutParams as LinearLayout.LayoutParams
                    height += lp.topMargin + lp.bottomMargin
                    val childH = if (childView is ScrollView) {
                        if (childView.childCount > 0) {
                            val scrollContent = childView.getChildAt(0)
                            val flp = scrollContent.layoutParams as ViewGroup.MarginLayoutParams
                            val fmargin = flp.topMargin + flp.bottomMargin
                            // Uses the scrolled content's measured height instead of the
                            // ScrollView's visible height, so text hidden below the fold is
                            // included.
                            scrollContent.measuredHeight + fmargin
                        } else {
                            continue
                        }
                    } else {
                        childView.height
                    }
                    height += childH
                }
                height
            }

            isRecyclerView -> {
                // RecyclerView 需要计算总内容高度
                val recyclerView = contentView as RecyclerView
                calculateRecyclerViewTotalHeight(recyclerView)
            }

            else -> {
                contentView.measuredHeight
            }
        }

        // The width is the outer element's, even when contentView is its child. totalHeight must
        // be positive, since createBitmap rejects a zero height, as with a RecyclerView that has
        // no adapter or no items.
        val bitmap = Bitmap.createBitmap(element.width, totalHeight, Bitmap.Config.ARGB_8888)
        val cardCanvas = Canvas(bitmap)

        when {
            isRecyclerView && contentView is RecyclerView -> {
                // 绘制 RecyclerView 的所有内容
                cardCanvas.drawColor(Color.WHITE) // 设置背景色
                drawRecyclerViewCard(contentView as RecyclerView, cardCanvas)
            }

            isScrollViewWrapped && contentView is LinearLayout -> {
                drawScrollViewCard(contentView, cardCanvas)
            }

            else -> {
                drawOtherCard(contentView, cardCanvas)
            }
        }

        return bitmap
    }

    /**
     * 计算 RecyclerView 的总内容高度
     */
    private suspend fun calculateRecyclerViewTotalHeight(recyclerView: RecyclerView): Int {
        // Example: three items each measuring 100px with 8px top and bottom margins give 3 × (100
        // + 8 + 8) = 348.
        var totalHeight = 0
        foreachViewHolder(recyclerView) { viewHolder ->
            val itemView = viewHolder.itemView
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            totalHeight += itemView.measuredHeight + (lp.topMargin + lp.bottomMargin)
        }
        return totalHeight
    }

    /*遍历 RecyclerView 中所有的 ViewHolder*/
    private suspend fun foreachViewHolder(
        recyclerView: RecyclerView,
        action: (vh: RecyclerView.ViewHolder) -> Unit
    ) {
        // The unchecked cast lets the helper call the adapter's typed create and bind methods for
        // any adapter.
        val adapter =
            recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        val recycledViewPool = recyclerView.recycledViewPool

        // 计算宽度（需要减去 RecyclerView 的 padding）
        val width = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight

        // With no adapter, nothing is visited, so the computed height stays 0 and nothing is
        // drawn.
        if (adapter == null) return

        // 遍历所有数据项
        for (index in 0 until adapter.itemCount) {
            // 尝试从 pool 获取已回收的 ViewHolder
            val viewType = adapter.getItemViewType(index)
            // Holders come from the RecyclerView's own pool, so items after the first of a view
            // type reuse a holder instead of inflating a new one.
            var viewHolder = recycledViewPool.getRecycledView(viewType)

            // 如果池中没有，创建新的
            if (viewHolder == null) {
                viewHolder = adapter.createViewHolder(recyclerView, viewType)
            }

            // 绑定数据到 ViewHolder
            if (adapter is SuspendBindingAdapter) {
                // Suspend binding is switched to the main thread. Plain binding, measuring and
                // layout run on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    adapter.bindViewHolderSuspend(viewHolder, index)
                }
            } else {
                adapter.onBindViewHolder(viewHolder, index)
            }

            // 测量和布局
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            // UNSPECIFIED lets each item take its full natural height. The width is fixed at the
            // RecyclerView's inner width.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            viewHolder.itemView.measure(widthSpec, heightSpec)
            // Items are laid out at the origin because the caller places them by translating the
            // canvas.
            viewHolder.itemView.layout(
                0,
                0,
                viewHolder.itemView.measuredWidth,
                viewHolder.itemView.measuredHeight
            )

            // 执行回调
            action(viewHolder)

            // 将 ViewHolder 归还到 pool
            recycledViewPool.putRecycledView(viewHolder)
        }
    }

    /**
     * 绘制 RecyclerView 的所有内容
     */
    suspend fun drawRecyclerViewCard(recyclerView: RecyclerView, cardCanvas: Canvas) {
        // Every item is rebound and measured again here. Heights must match the earlier height
        // pass, or the drawing overruns or falls short of the bitmap.
        foreachViewHolder(recyclerView) { viewHolder ->
            val itemView = viewHolder.itemView
            val lp = itemView.layoutParams as RecyclerView.LayoutParams
            val leftOffset = lp.leftMargin + recyclerView.paddingLeft.toFloat()

            // 绘制当前项
            cardCanvas.translate(0f, lp.topMargin.toFloat())
            // withTranslation restores the canvas after drawing, so the horizontal shift does not
            // carry over. The vertical translations are never restored, so they add up item by
            // item.
            cardCanvas.withTranslation(leftOffset) {
                itemView.draw(cardCanvas)
            }

            // 移动到下一项的位置
            cardCanvas.translate(0f, itemView.measuredHeight.toFloat())
            // Expects the canvas to start at the top of the card, because offsets accumulate from
            // there.
            cardCanvas.translate(0f, (lp.bottomMargin).toFloat())
        }
    }

    /**
     * 绘制 ScrollView 包裹的卡片
     */
    private fun drawScrollViewCard(containerLayout: LinearLayout, cardCanvas: Canvas) {
        for (i in 0 until containerLayout.childCount) {
            val childView = containerLayout.getChildAt(i)
            val childLp = childView.layoutParams as LinearLayout.LayoutParams

            // 移动到当前子视图的上边距位置
            cardCanvas.translate(0f, childLp.topMargin.toFloat())

            if (childView is ScrollView && childView.childCount > 0) {
                // 获取 ScrollView 内的实际内容视图
                val scrollContent = childView.getChildAt(0)
                // A ScrollView's child carries FrameLayout params, since ScrollView is a
                // FrameLayout subclass.
                val scrollContentLp = scrollContent.layoutParams as FrameLayout.LayoutParams

                // 应用内容视图的上边距
                cardCanvas.translate(0f, scrollContentLp.topMargin.toFloat())
                cardCanvas.withTranslation(scrollContentLp.leftMargin.toFloat()) {
                    scrollContent.draw(cardCanvas)
                }

                // 移动到下一个元素位置
                cardCanvas.translate(0f, scrollContent.measuredHeight.toFloat())

                // 应用内容视图的下边距
                cardCanvas.translate(0f, scrollContentLp.bottomMargin.toFloat())
            } else if (childView !is ScrollView) {
                // 其他类型的子视图
                cardCanvas.withTranslation(childLp.leftMargin.toFloat()) {
                    childView.draw(cardCanvas)
                }
                // Non-ScrollView children advance by measuredHeight. The height pass used height,
                // so both values must agree.
                cardCanvas.translate(0f, childView.measuredHeight.toFloat())
            }

            // 移动到下一个子视图
            cardCanvas.translate(0f, childLp.bottomMargin.toFloat())
        }
    }

    /**
     * 绘制普通卡片视图
     */
    private fun drawOtherCard(containerView: View, cardCanvas: Canvas) {
        val layoutParams = containerView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Only the left margin is applied. The view draws its own content starting at the
            // canvas origin.
            cardCanvas.withTranslation(layoutParams.leftMargin.toFloat()) {
                containerView.draw(cardCanvas)
            }
        } else {
            containerView.draw(cardCanvas)
        }
    }
}
