package com.ralnevex.insurance.customer

/**
 * 基础数据
 */
open class PracticeBase : EvaluateBaseEntity()
