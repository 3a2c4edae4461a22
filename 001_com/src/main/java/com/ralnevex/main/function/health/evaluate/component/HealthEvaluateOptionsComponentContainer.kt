package com.ralnevex.main.function.health.evaluate.component

import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.customer.EvaluateOptionEntity
import com.ralnevex.insurance.customer.EvaluatePromptEntity
import com.ralnevex.insurance.customer.EvaluateQuestionEntity
import com.ralnevex.insurance.customer.EvaluateUserInfoEntity

/**
 * 健康自评功能的Container
 */
interface HealthEvaluateOptionsComponentContainer {
    /**
     * 获取当前宿主Activity
     */
    fun getHostActivity(): FragmentActivity?

    fun shouldApply(question: EvaluatePromptEntity, withAll: Boolean): Boolean
    /**
     * 获取用户信息
     */
    fun getState(): EvaluateUserInfoEntity
    /**
     * 设置用户信息
     */
    fun setState(userInfo: EvaluateUserInfoEntity)
    /**
     * 选项是否允许被点击
     */
    fun isOptionsEnabled(): Boolean
    /**
     * 设置选项是否允许被点击
     */
    fun setOptionsEnabled(enabled: Boolean)
    /**
     * 根据key获取数值
     */
    fun getEffectValue(key: String,familyTest:(()->Float) = {0.0f}):Float
    /**
     * 保存key对应的数值
     */
    fun saveFloat(key: String, value:Float?)
    /**
     * 判断当前的选项是否可以被处理
     */
    fun canHandle(option: EvaluateOptionEntity): Boolean
    /**
     * 完全重置选项
     */
    fun resetOptions()

    /**
     * 设置选项的监听器
     */
    fun setOptionListener(question: EvaluateQuestionEntity)
}
