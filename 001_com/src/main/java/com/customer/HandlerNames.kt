/*
 * Holds one empty array and one array with a single handler name string.
 */
package com.customer

/**
 * 定义协议号数据
 */
object HandlerNames {

    val emptyArray = arrayOf<String>()

    /**
     * 保单回访
     */
    val handlerNames = arrayOf(
            "com.bradavik.handler.user.agent.phone.visit.untreated.list.query"
    )
}
