package com.ralnevex.insurance.customer

/**
 * A home screen that view tasks can be registered for (GlobalTaskController.registerContainerTasks).
 * Its theme mode tells the tasks which home screen they run on; 2 is the rotate home screen, a
 * screen that does not override it (AIInsuranceActivity) is 0.
 * getStatus, displayMode, mode and type are the tasks' names for that mode.
 */
interface DependencyTask : TaskContainer {

    fun getThemeMode(): Int = 0

    fun getStatus(): Int = getThemeMode()

    val displayMode: Int
        get() = getThemeMode()

    fun mode(): Int = getThemeMode()

    val type: Int
        get() = getThemeMode()
}

/** The home screen's name where AIInsuranceActivity implements it and the tasks target it. */
typealias AgentHistoryTask = DependencyTask
