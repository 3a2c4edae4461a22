/*
 * Resume helpers for WisdomManageFragment: sync the plan fragment's selections and, unless a card
 * is open, replay the lottie animation and, 100 ms later, reload the current svga asset if no
 * bubble text is set.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

/**
 * @description 播放资源恢复：没有气泡文字时，停止动画并重新播放当前的 svga 资源
 */
internal fun resetPlayback(fragment: WisdomManageFragment) {
    val text = fragment.bubbleText
    if (text.isNullOrEmpty()) {
        // Drops every pending callback on the handler before the svga restarts.
        fragment.handler.removeCallbacksAndMessages(null)
        fragment.middleXtView?.stopAnimation()
        fragment.loadSvgaFromAsset(fragment.svgaFileNames[fragment.svgaFileIndex])
    }
}

/**
 * @description 页面恢复时同步规划页面；isCardOpen() 为 false 时处理 lottie 动画，并在 100ms 后重置播放
 */
internal fun syncPlanOnResume(fragment: WisdomManageFragment) {
    fragment.getPlanFragment().syncSelectedPlans()
    if (fragment.isCardOpen()) {
        return
    }
    fragment.gztAnimationView?.playAnimation()
    fragment.handler.postDelayed({ resetPlayback(fragment) }, 100L)
}
