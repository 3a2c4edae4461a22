/*
 * Declares the members of a continuation that can be cancelled, resumed with a cancellation
 * callback, or resumed through a token. Only the contract appears here, with no implementation.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * [Continuation]接口控制协同程序的生命周期
 */
public interface CancellableContinuation<in T : Any> : Continuation<T> {
  /**
   * 此CancellableContinuation是否已完成执行，无论是成功还是异常。
   */
  public val isCompleted: Boolean

  /**
   * 尝试取消此连续体，并可选地设置指定的异常原因。
   */
  public fun cancel(cause: Throwable? = null): Boolean

  public fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?)

  public fun tryResume(value: T, idempotent: Any?, onCancellation: ((cause: Throwable) -> Unit)?): Any?

  public fun completeResume(token: Any)

  public fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)

  /**
   * This is a member extension. It can only be called where the continuation is in scope as a
   * receiver, with a dispatcher as the extension receiver.
   */
  public fun CoroutineDispatcher.resumeUndispatched(value: T)

  public fun tryResumeWithException(exception: Throwable): Any?
}
