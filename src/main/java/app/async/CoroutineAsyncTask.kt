/*
 * Runs a task in three phases: onPreExecute on the main thread, doInBackground on the default
 * dispatcher, then onPostExecute or onCancelled back on the main thread. execute moves status from
 * PENDING to RUNNING and launches one coroutine, keeping its Job so cancel can stop it. status
 * ends as FINISHED, so a second execute call throws. publishProgress posts onProgressUpdate to the
 * main thread independently of that Job.
 */
package app.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal abstract class CoroutineAsyncTask<Params, Progress, Result> {
    open fun onPreExecute() {}

    open fun onPostExecute(result: Result?) {}

    open fun onProgressUpdate(vararg values: Progress) {}

    open fun onCancelled() {}

    abstract fun doInBackground(vararg params: Params): Result?

    var status: TaskStatus = TaskStatus.PENDING
    private var job: Job? = null
    var isCancelled = false

    /**
     * Also marks the task FINISHED, so calling execute after cancel throws instead of starting the
     * work.
     */
    fun cancel() {
        this.isCancelled = true
        this.status = TaskStatus.FINISHED
        this.job?.cancel()
    }

    fun execute(vararg params: Params): CoroutineAsyncTask<Params, Progress, Result> {
        var phase = this.status
        if (phase != TaskStatus.PENDING) {
            phase = this.status
            if (phase != TaskStatus.RUNNING) {
                val current = this.status
                val finished = TaskStatus.FINISHED
                if (current == finished) {
                    throw IllegalStateException("Cannot execute task: the task has already been executed.")
                }
            } else {
                throw IllegalStateException("Cannot execute task: the task is already running.")
            }
        } else {
            this.status = TaskStatus.RUNNING
        }

        val mainContext = Dispatchers.Main.immediate
        // Dispatchers.Main.immediate runs onPreExecute without a re-dispatch when execute is
        // already called on the main thread.
        this.job = GlobalScope.launch(mainContext) {
            if (!isCancelled && isActive) {
                onPreExecute()
            }

            var result: Result? = null
            try {
                withContext(Dispatchers.Default) {
                    result = doInBackground(*params)
                }
            } catch (e: Exception) {
                // Failures of the background work are ignored; the result stays null.
            } finally {
                status = TaskStatus.FINISHED
                // Callbacks run only while this coroutine is still active. isCancelled then picks
                // onCancelled over onPostExecute, and a null result can also mean the work threw.
                if (isActive) {
                    if (isCancelled) {
                        onCancelled()
                    } else {
                        onPostExecute(result)
                    }
                }
            }
        }
        return this
    }

    fun publishProgress(vararg progress: Progress) {
        // Plain Dispatchers.Main queues the update rather than running it inline, so it may arrive
        // after later background code has run.
        GlobalScope.launch(Dispatchers.Main) {
            onProgressUpdate(*progress)
        }
    }
}
