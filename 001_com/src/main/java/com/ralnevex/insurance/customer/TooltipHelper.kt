/*
 * Shows a guide overlay anchored to a view, built from two step components, and calls the caller's
 * callback when the overlay is dismissed. showTooltip defers the work to the view's message queue,
 * then the private method configures the builder and shows the overlay on the activity.
 */
package com.ralnevex.insurance.customer

import android.view.View
import androidx.fragment.app.FragmentActivity

object TooltipHelper{
    /**
     * 显示功能引导面板 - 立即显示
     */
    private fun showTooltipNow(view: View, activity: FragmentActivity, onClick: ViewDismissCallback<Unit>) {
        val builder = GuideBuilder()
            .setAnchorView(view)
            .setColor(200)
            .setAnimationStyle(1) // 设置动画样式
            .setEnableBackground(false)
            .setPadding(50) // 气泡与背景的留白
            .setListener(object : GuideBuilder.OnGuideListener {
                override fun onShown() {
                }

                override fun onDismiss() {
                    // Dismissal is the only event passed on to the caller; onShown does nothing.
                    onClick.invoke()
                }

                override val guideView: GuideOverlay?
                    get() = null

            })
            .addComponent(MainGuideStepComponent())
            .addComponent(MainGuideStepComponent2())

        // 构建并显示新的引导覆盖层
        val guideOverlay = builder.build()
        guideOverlay.show(activity)
    }

    fun showTooltip(activity: FragmentActivity, view: View, onClick: ViewDismissCallback<Unit>) {
        // Posting runs the overlay setup on a later turn of the view's UI message queue, not
        // during the caller's own call.
        view.post {
            showTooltipNow(view, activity,onClick)
        }
    }

}
