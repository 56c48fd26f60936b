package app.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal abstract class AsyncTask2 {
    open fun onPreExecute() {}

    open fun onPostExecute(result: Any?) {}

    open fun onProgressUpdate(vararg values: Any?) {}

    open fun onCancelled() {}

    abstract fun doInBackground(vararg params: Any?): Any?

    var status: TaskPhase = TaskPhase.PENDING
    private var job: Job? = null
    var isCancelled = false

    /**
     * Setting FINISHED here also makes any later execute() throw.
     */
    fun cancel() {
        this.isCancelled = true
        this.status = TaskPhase.FINISHED
        this.job?.cancel()
    }

    fun execute(vararg params: Any?): AsyncTask2 {
        var phase = this.status
        // Only a PENDING task may start; a running or finished one throws.
        if (phase != TaskPhase.PENDING) {
            phase = this.status
            if (phase != TaskPhase.RUNNING) {
                val current = this.status
                val finished = TaskPhase.FINISHED
                if (current == finished) {
                    throw IllegalStateException("Cannot execute task: the task has already been executed.")
                }
            } else {
                throw IllegalStateException("Cannot execute task: the task is already running.")
            }
        } else {
            this.status = TaskPhase.RUNNING
        }

        // Main.immediate runs onPreExecute at once when execute() is already called on the main
        // thread.
        val mainContext = Dispatchers.Main.immediate
        this.job = GlobalScope.launch(mainContext) {
            if (!isCancelled && isActive) {
                onPreExecute()
            }

            var result: Any? = null
            try {
                withContext(Dispatchers.Default) {
                    result = doInBackground(*params)
                }
            } catch (e: Exception) {
                // Failures of the background work are ignored; the result stays null.
            } finally {
                // Runs even when doInBackground throws, so the task always ends FINISHED.
                status = TaskPhase.FINISHED
                // After the job is cancelled, neither callback runs.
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

    fun publishProgress(vararg progress: Any?) {
        // Always posted to the main thread, so progress arrives after the current main-thread
        // work.
        GlobalScope.launch(Dispatchers.Main) {
            onProgressUpdate(*progress)
        }
    }
}
