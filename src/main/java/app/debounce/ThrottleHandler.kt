/*
 * Runs action at once for the first value, then drops later values until the view model's throttle
 * job finishes.
 */
package app.debounce

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThrottleHandler<T>(
    private val viewModel: DebounceViewModel,
    private val scope: CoroutineScope,
    private val action: (T) -> Unit,
    private val delayMillis: Long,
) : (T) -> Unit {

    override fun invoke(value: T) {
        if (viewModel.throttleJob == null || viewModel.throttleJob!!.isCompleted) {
            viewModel.throttleJob = scope.launch {
                action(value)
                // Keeps the job alive for delayMillis after action, which sets the throttle
                // window.
                delay(delayMillis)
            }
        }
    }
}
