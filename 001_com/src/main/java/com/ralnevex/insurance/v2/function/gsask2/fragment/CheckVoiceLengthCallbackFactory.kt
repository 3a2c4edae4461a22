/*
 * A private singleton function that returns a new CheckVoiceLengthCallbackImpl on each call.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

/**
 * 创建接口实现类实例
 */
private object CheckVoiceLengthCallbackFactory : () -> CheckVoiceLengthCallbackImpl {
    override fun invoke(): CheckVoiceLengthCallbackImpl {
        return CheckVoiceLengthCallbackImpl()
    }

}
