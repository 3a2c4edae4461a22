package com.ralnevex.insurance.customer

/**
 * 缓存任务中心的消息数据
 * @param sysTime 时间戳
 *
 */

data class TaskMessageCache(

    val sysTime: Long,

    val taskMessageResult: TaskMessageResult,

    val unReadBirth: List<TodayTaskNormal>,

    val unReadMonthBirth: List<TodayTaskNormal>,

    val unReadHoliday: List<TodayTaskNormal>,

    val readList: List<TodayTaskNormal>,

    val unReadNum: Int

)
