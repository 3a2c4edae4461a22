package com.ralnevex.insurance.customer

/**-----------------------------------恢复 协程的结果Result-----------------------------------*/
internal fun <T> Result<T>.toStateRecovered(caller: CancellableContinuation<*>): Any? = fold(
    onSuccess = { it },
    onFailure = { HandledCause(it) }
)

// 适配 协程取消 异常
internal fun <T> Result<T>.toStateWithCancellation(onCancellation: ((Throwable) -> Unit)? = null) : Any? = fold(
    onSuccess = { if (onCancellation != null) CancellableResult(it, onCancellation) else it },
    onFailure = { failure: Throwable -> HandledCause(failure) }
)

/**---------------------------协程 还原异常结果Result-----------------------------------*/
internal fun <T> unwrapResult(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is HandledCause) Result.failure<T>(state.cause) else Result.success(state as T)
