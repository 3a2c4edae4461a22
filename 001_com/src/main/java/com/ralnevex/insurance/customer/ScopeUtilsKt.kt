package com.ralnevex.insurance.customer

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

/**
 * 在当前协程的上下文中创建一个新的作用域并在其中执行 block，返回 block 的返回值。
 */
suspend fun <R> runInScope(block: suspend CoroutineScope.() -> R): R {
  // If block finishes without suspending, its result is returned at once; otherwise the caller
  // resumes later (the library's coroutineScope, whose undispatched coroutine is internal).
  return coroutineScope(block)
}

/**
 * 取消指定作用域中的 Job；作用域中没有 Job 时抛出 IllegalStateException。
 */
fun cancelScope(scope: CoroutineScope, cause: CancellationException? = null) {
  (scope.coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $scope"))
      .cancel(cause)
}

/**
 * 作用域中 Job 的活跃状态；作用域中没有 Job 时为 true。
 */
val CoroutineScope.isActive: Boolean get() = coroutineContext[Job]?.isActive ?: true
