/*
 * Holds the shared debounce and throttle jobs that DebounceHandler and ThrottleHandler read and
 * replace, and builds those handlers as plain functions.
 */
package app.debounce

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class DebounceViewModel(application: Application) : AndroidViewModel(application) {
    var context: Context = application.applicationContext

    /**
     * Cancels any pending debounce or throttle job, since the default debounce scope is not
     * cancelled with this view model.
     */
    override fun onCleared() {
        super.onCleared()
        throttleJob?.cancel()
        debounceJob?.cancel()
    }

    /**
     * Shared by every handler this view model creates, so separate debounced or throttled
     * functions also cancel or block one another.
     */
    var throttleJob: Job? = null
    var debounceJob: Job? = null
    /**
     * The default scope is a new IO scope per call, not tied to this view model; pending jobs
     * are cancelled in onCleared.
     */
    fun <T> debounce(
        delayMillis: Long = 300L,
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        destinationFunction: (T) -> Unit,
    ): (T) -> Unit = DebounceHandler<T>(this, coroutineScope, delayMillis, destinationFunction)

    fun <T> throttleFirst(
        delayMillis: Long = 300L,
        coroutineScope: CoroutineScope,
        destinationFunction: (T) -> Unit,
    ): (T) -> Unit = ThrottleHandler<T>(this, coroutineScope, destinationFunction, delayMillis)

}
