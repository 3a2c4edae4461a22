/*
 * Adds spacing around RecyclerView items and paints a strip below each visible child except the
 * last. space sets the top offset, and the four-argument constructor adds left, bottom and right
 * offsets. The default paint is fully transparent, so strips only show when the two-argument
 * constructor supplies a color.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView 间距及下划线分割线
 */
class SpaceItemDecoration(private val space: Int ) : RecyclerView.ItemDecoration() {

    //右边分割线
    private var right = 0
    //底部分割线
    private var bottom = 0
    //左边分割线
    private var left = 0

    private var dividerPaint: Paint = Paint().apply {
        color = 0x00000000
    }

    // 为 true 时第一项不设置顶部间距
    private var includeEdge = false

    constructor(space: Int ,dividerColor: Int) : this(space){
        dividerPaint.color = dividerColor
    }

    /**
     * @param top  顶部高度
     * @param left  左部宽度
     * @param bottom  底部宽度
     * @param right  右部宽度
     */
    constructor(top: Int ,left: Int, bottom: Int,right: Int) : this(top){
        this.left = left
        this.bottom = bottom
        this.right = right
    }

    public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // 边界处理
        if (space != 0) {
            if (childAdapterPosition != 0 || !includeEdge) {
                outRect.top = space
            }
        }

        // Zero values leave the Rect field untouched rather than clearing it.
        if (this.left != 0) {
            outRect.left = this.left
        }
        if (bottom != 0) {
            outRect.bottom = bottom
        }
        // The last adapter position gets no right offset: with 5 items, position 4 is skipped.
        // This line needs an attached adapter, otherwise the !! throws.
        if (childAdapterPosition != parent.adapter!!.itemCount - 1) { //最后一个不设置
            if (right != 0) {
                outRect.right = right
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Each strip runs from the child's bottom down by space, between the parent's horizontal
        // padding. This fills the top offset given to the next item. The loop stops before the
        // last visible child.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val bottom = child.bottom + space
            c.drawRect(left.toFloat(), child.bottom.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }

    fun setIncludeEdge(includeEdge: Boolean) {
        this.includeEdge = includeEdge
    }
}
