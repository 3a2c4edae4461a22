/*
 * Shows queued view tasks on lifecycle-aware containers and keeps, for each container class, a
 * flag that blocks further automatic showing while a task is on screen. addTasks replaces queued
 * tasks of the same class, merges in tasks registered for the container's class, then
 * tryExecuteDialogTask starts a coroutine in the container's lifecycleScope that checks supported
 * tasks until one does not SKIP. tryShowTask runs the check on Dispatchers.Default with
 * sharedValues as extras, then shows the task on Main, or parks it in pendingTask if the container
 * is not resumed. The ON_RESUME event routes to onControllerShown, which shows that parked task.
 * addTasksJob and dialogJob let each new coroutine wait for the previous one.
 */
package com.ralnevex.common.task

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralnevex.insurance.customer.ListUtils2
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.TaskContainer
import com.ralnevex.insurance.customer.ViewTask
import com.shared.awaitJob
import java.lang.ref.WeakReference
import java.util.PriorityQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GlobalTaskController: LifecycleEventObserver {

    /**
     * Held weakly so that registration alone does not keep a container alive; entries are only
     * ever added.
     */
    private val containerRefs = mutableListOf<WeakReference<TaskContainer>>()

    /**
     * Default tasks per container class, holding at most one task per task class; addTasks matches
     * them with isAssignableFrom, so a subclass container also receives tasks registered for a
     * superclass.
     */
    private val containerTasks = mutableMapOf<Class<out TaskContainer>, MutableList<ViewTask>>()

    private val taskQueue = PriorityQueue<ViewTask>()
    /**
     * Single slot for a task whose check returned SHOW while its container was not RESUMED; a
     * later such task overwrites it.
     */
    private var pendingTask: ViewTask? = null
    /**
     * Returns the live queue itself, so callers see and can change the controller's state.
     */
    fun getQueuedTasks() = taskQueue

    private var addTasksJob: Job? = null
    private var dialogJob: Job? = null

    /**
     * The same map instance is assigned to every task before its check, so each task sees the same
     * entries.
     */
    private val sharedValues = mutableMapOf<String, Any>()

    /**
     * Stops a second dialogJob from starting a walk while one is still running tryShowTask.
     */
    private var executingDialog = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(source !is TaskContainer) {
            source.lifecycle.removeObserver(this)
            return
        }
        if(event == Lifecycle.Event.ON_RESUME) {
            onControllerShown(source)
        } else if(event == Lifecycle.Event.ON_DESTROY) {
            // The flag is keyed by class name, so it is cleared here; otherwise a new instance of
            // the same class would stay blocked if the dismiss callback never ran.
            setContainerShown(source, false)
            addTasksJob?.cancel()
            dialogJob?.cancel()
            source.lifecycle.removeObserver(this)
        }
    }

    fun removeDialogTask(dialogTask: ViewTask) {
        taskQueue.remove(dialogTask)
    }

    private suspend fun tryShowTask(
        dialogTask: ViewTask,
        taskContainer: TaskContainer
    ): ViewTaskCheckResult {
        val showResult = withContext(Dispatchers.Default) {
            dialogTask.extras = sharedValues
            dialogTask.checkCondition(taskContainer)
        }
        // DELAY leaves the task queued for a later pass; SHOW and SKIP both remove it.
        if (showResult != ViewTaskCheckResult.DELAY) {
            withContext(Dispatchers.Main) {
                taskQueue.remove(dialogTask)
            }
        }
        if (showResult == ViewTaskCheckResult.SHOW) {
            Logger.logInfo("show task: ${dialogTask.javaClass.simpleName}")
            withContext(Dispatchers.Main) {
                taskQueue.remove(dialogTask)
                if (taskContainer.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    // Marked shown before showView; the dismiss callback clears the flag, so no
                    // other task shows on this container meanwhile, and a task that ends at once
                    // frees it.
                    setContainerShown(taskContainer, true)
                    dialogTask.showView(taskContainer) {
                        // 页面dismiss时，执行setContainerShown(false)
                        setContainerShown(taskContainer, false)
                    }
                } else {
                    // 容器未处于RESUMED状态，留待onControllerShown时显示
                    pendingTask = dialogTask
                }
            }
        }
        Logger.logInfo("tryShowTask: ${dialogTask.javaClass.simpleName} showResult: $showResult")
        return showResult
    }

    fun registerContainer(lifecycleOwner: LifecycleOwner) {
        if(lifecycleOwner !is TaskContainer) {
            return
        }
        containerRefs.add(WeakReference(lifecycleOwner))
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun addTasks(tasks: Array<out ViewTask>, checkOne: Boolean, taskContainer: TaskContainer?) {
        // Fast path: a single task with checkOne bypasses the queue; it waits for the running
        // dialogJob, then checks and shows directly, and only a SKIP falls back to a normal queue
        // pass.
        if (tasks.size == 1 && checkOne && taskContainer != null) {
            addTasksJob = taskContainer.lifecycleScope.launch {
                dialogJob?.awaitJob()
                val result = tryShowTask(tasks[0], taskContainer)
                if (result == ViewTaskCheckResult.SKIP) {
                    tryExecuteDialogTask(taskContainer)
                }
            }
            return
        }
        // Example: with A1 and B queued, adding A2 removes A1, keeps B, then queues A2.
        tasks.map { it::class.java }.toSet().also { tasksClassSet ->
            // 删除任务列表中相同类型任务，执行tasks中的最新任务
            ListUtils2.removeIf(taskQueue) { tasksClassSet.contains(it.javaClass) }
        }
        // 添加
        tasks.forEach {
            taskQueue.add(it)
        }
        if (taskContainer == null) {
            return
        }
        val activityCls = taskContainer.javaClass
        // Only the first registered class that matches contributes tasks.
        containerTasks.keys.firstOrNull {
            it.isAssignableFrom(activityCls)
        }?.let { activityCls1 ->
            containerTasks[activityCls1]?.forEach { viewTask ->
                if (taskQueue.none { it1 -> it1::class.java == viewTask::class.java }) {
                    taskQueue.add(viewTask)
                }
            }
        }
        tryExecuteDialogTask(taskContainer)
    }

    fun registerContainerTasks(containerClass: Class<out TaskContainer>, list: List<ViewTask>) {
        val exists = containerTasks[containerClass] ?: mutableListOf()
        list.forEach { task ->
            if (exists.none { it::class.java == task::class.java }) {
                exists.add(task)
            }
        }
        containerTasks[containerClass] = exists
    }

    /**
     * The pending task is shown without re-running its condition check.
     */
    fun onControllerShown(taskContainer: TaskContainer) {
        val pending = pendingTask
        if (pending != null && pending.isContainerSupported(taskContainer)) {
            pendingTask = null
            setContainerShown(taskContainer, true)
            pending.showView(taskContainer) {
                setContainerShown(taskContainer, false)
            }
        } else {
            tryExecuteDialogTask(taskContainer)
        }
    }

    private fun isContainerShown(taskContainer: TaskContainer): Boolean {
        return containerShown[taskContainer::class.java.name] ?: false
    }

    private fun tryExecuteDialogTask(taskContainer: TaskContainer) {
        dialogJob = taskContainer.lifecycleScope.launch {
            addTasksJob?.awaitJob()
            // check state again
            if (taskContainer.lifecycle.currentState != Lifecycle.State.RESUMED) {
                return@launch
            }
            if (executingDialog) {
                return@launch
            }
            if (isContainerShown(taskContainer)) {
                // 同一时刻只显示一个全局的dialog或view task
                return@launch
            }
            if (taskQueue.isEmpty()) {
                return@launch
            }
            // A supported pending task is left for onControllerShown, so no other task is started
            // now.
            if (pendingTask?.isContainerSupported(taskContainer) == true) {
                return@launch
            }
            if (taskContainer.canShow()) {
                val supportedTasks = taskQueue
                    .filter { it.isContainerSupported(taskContainer) }
                    .toList()
                // The finally block resets the flag even when the coroutine is cancelled mid-walk.
                try {
                    executingDialog = true
                    for (task in supportedTasks) {
                        val result = tryShowTask(task, taskContainer)
                        // A DELAY also ends the walk, so tasks after it wait for the next pass.
                        if (result != ViewTaskCheckResult.SKIP) {
                            break
                        }
                    }
                } finally {
                    executingDialog = false
                }
            }
        }
    }

    private val containerShown = mutableMapOf<String, Boolean>()

    private fun setContainerShown(taskContainer: TaskContainer, isShown: Boolean) {
        containerShown[taskContainer::class.java.name] = isShown
    }
}
