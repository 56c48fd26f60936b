/*
 * Each invocation cancels the view model's pending debounce job and schedules action after
 * delayMillis, so only the last value of a burst runs.
 */
package app.debounce

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebounceHandler<T>(
    private val viewModel: DebounceViewModel,
    private val scope: CoroutineScope,
    private val delayMillis: Long,
    private val action: (T) -> Unit,
) : (T) -> Unit {

    override fun invoke(value: T) {
        viewModel.debounceJob?.cancel()
        viewModel.debounceJob = scope.launch {
            delay(delayMillis)
            action(value)
        }
    }
}
