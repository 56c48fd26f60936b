@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Starts a new coroutine and immediately resumes it in a cancellable way.
 */
public fun <T> (suspend () -> T).startCoroutineCancellable(
    completion: Continuation<T>
) = runSafely(completion) {
    // The coroutine is created unintercepted and then wrapped by its context's interceptor, so the
    // first resume goes through the dispatcher and is checked for cancellation.
    createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
}

/**
 * Starts a new coroutine and immediately resumes it in a cancellable way.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) = runSafely(completion) {
    // onCancellation is passed on to the cancellable resume, so it can see the cause when the
    // start is cancelled.
    createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
}

/**
 * Runs given [block] and completes [completion] with its exception if it occurs,
 * then rethrows that exception.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        // Completion gets the failure first, so whoever waits on it is not left hanging; the
        // exception still reaches the starter.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * Resumes this already created coroutine in a cancellable way; failures are
 * reported to [completion].
 */
public fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<Unit>
) = runSafely(completion) {
    // The coroutine already exists, so only interception and the first resume remain.
    intercepted().resumeCancellableWith(Result.success(Unit))
}
