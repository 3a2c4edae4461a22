/*
 * Supplies a new ValueAnimator that animates a float from 1.0 down to 0.5 on each invoke.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.fragment

import android.animation.ValueAnimator

/**
 * @description mAnimator 的延迟初始化：创建从 1.0 到 0.5 的浮点动画
 */
internal object WisdomManageAnimatorInitializer : () -> ValueAnimator {

    override fun invoke(): ValueAnimator {
        val animation = ValueAnimator.ofFloat(1.0f,0.5f)
        return animation
    }

}
