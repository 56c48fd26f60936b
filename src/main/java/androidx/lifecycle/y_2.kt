/*
 * Binds a dispatch queue to a lifecycle through an observer, and finish detaches that observer and
 * finishes the queue.
 */
package androidx.lifecycle

import kotlinx.coroutines.Job
import observers.ControllerObserver

internal class y_2(
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State,
    val dispatchQueue: DispatchQueue,
    parentJob: Job
) {
    val observer = ControllerObserver(this, parentJob, 1)

    init {
        // A destroyed lifecycle cannot move again, so the job is cancelled and cleanup runs
        // immediately instead of observing.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            parentJob.cancel()
            finish()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    fun finish() {
        lifecycle.removeObserver(observer)
        dispatchQueue.finish()
    }
}
