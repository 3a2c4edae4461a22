package com.ralnevex.insurance.customer

/**
 * A home screen that view tasks can be registered for (GlobalTaskController.registerContainerTasks).
 * Its theme mode tells the tasks which home screen they run on; 2 is the rotate home screen.
 * getStatus and displayMode are the tasks' names for that mode.
 */
interface DependencyTask : TaskContainer {

    fun getThemeMode(): Int

    fun getStatus(): Int = getThemeMode()

    val displayMode: Int
        get() = getThemeMode()
}
