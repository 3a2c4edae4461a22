/*
 * Base for a guide task that is shown on a host screen. Subclasses list the host classes they
 * target, decide in the suspending checkCondition whether to show, and draw themselves in
 * showView. Tasks sort by priority, highest first, and the helpers resolve a host's activity or
 * fragment manager.
 */
package com.ralnevex.insurance.customer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.task.ViewTaskCheckResult

abstract class ViewTask : Comparable<ViewTask> {

    companion object

    var extras: MutableMap<String, Any>? = null

    /**
     * 当前任务的序号，主要根据序号依次执行，序号越大，优先级越高
     */
    open fun getPriority(): Int = 0

    /**
     * 要在哪些界面显示
     */
    abstract fun getTargetActivities(): List<Class<out GuideHost?>?>?

    /**
     * 是否满足前置条件
     */
    abstract suspend fun checkCondition(container: TaskContainer): ViewTaskCheckResult

    /**
     * 显示自己的视图
     */
    abstract fun showView(container: TaskContainer, viewDismissCallback: () -> Unit)

    /**
     * 判断是否支持显示视图的容器(rootView 的宿主)，不支持就不在此之上进行显示
     */
    fun isContainerSupported(container: GuideHost): Boolean {
        // Uses isAssignableFrom, so subclasses of a listed class also match. An empty or null target
        // list never matches.
        for (supportedRootContainerClass in getTargetActivities() ?: return false) {
            if (supportedRootContainerClass?.isAssignableFrom(container::class.java) == true) {
                return true
            }
        }
        return false
    }

    fun GuideHost.findFragmentManager(): FragmentManager? {
        // Returns null for a fragment that is not attached to an activity, and for any other host
        // type.
        return when (this) {
            is FragmentActivity -> this.supportFragmentManager
            is Fragment -> this.activity?.supportFragmentManager
            else -> null
        }
    }

    fun GuideHost.findActivity(): FragmentActivity? {
        return when (this) {
            is FragmentActivity -> this
            is Fragment -> this.activity
            else -> {
                // Logs only when the host is neither an activity nor a fragment; a detached
                // fragment returns null without logging.
                Logger.logMessage("${this::class.java.simpleName} getContainerContext error")
                null
            }
        }
    }

    /**
     * Both the member function and the Boolean extension compile to toCheckResult(boolean) on the
     * JVM, so the rename avoids a signature clash.
     */
    @JvmName("toCheckResultOf")
    fun toCheckResult(show: Boolean): ViewTaskCheckResult = show.toCheckResult()

    fun Boolean.toCheckResult(): ViewTaskCheckResult {
        return if (this) {
            ViewTaskCheckResult.SHOW
        } else {
            ViewTaskCheckResult.SKIP
        }
    }

    override fun compareTo(other: ViewTask): Int {
        // Subtracting in reverse order puts higher priorities first. For priorities 5 and 2,
        // comparing the priority-5 task gives 2 - 5 = -3, so it sorts ahead.
        return other.getPriority() - getPriority()
    }
}
