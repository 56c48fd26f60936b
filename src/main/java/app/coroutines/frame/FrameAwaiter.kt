/*
 * Suspends a coroutine until the next Choreographer frame and resumes it with that frame's time in
 * nanoseconds. The Choreographer is cached in a volatile field. Once it is cached, awaitFrame
 * posts to it directly. Before that, the fallback obtains it on the main thread and switches to
 * Dispatchers.Main first when the caller is on another thread. The object also builds an async
 * main-looper Handler and exposes it as the Main HandlerDispatcher.
 */
package app.coroutines.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Main 스레드 Choreographer.postFrameCallback을 래핑한다.
 *
 * awaitFrame()은 프레임 콜백 1회를 suspend한다.
 * Choreographer가 아직 없으면 Main 스레드에서는 즉시 post하고,
 * 비-Main 스레드에서는 Dispatchers.Main으로 전환 후 post한다.
 */
object FrameAwaiter {

    /**
     * Volatile so a value cached on the main thread is seen by callers on other threads; the
     * fallback fills it only from the main thread.
     */
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * API 28 and later use Handler.createAsync through reflection, older releases try the hidden
     * three-argument constructor with async set to true, and isAsync false gives a plain Handler.
     */
    fun asHandler(looper: Looper, isAsync: Boolean): Handler {
        if (!isAsync) return Handler(looper)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler

        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (ex: NoSuchMethodException) {
            // Without that constructor the result is an ordinary synchronous Handler.
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }

    fun postFrameCallback(choreographer: Choreographer, cont: CancellableContinuation<Long>) {
        choreographer.postFrameCallback { nanos -> cont.resume(nanos) }
    }

    fun updateChoreographerAndPostFrameCallback(cont: CancellableContinuation<Long>) {
        (choreographer ?: Choreographer.getInstance().also { choreographer = it })
            .postFrameCallback { nanos -> cont.resume(nanos) }
    }

    private suspend fun awaitFrameFallback(): Long = suspendCancellableCoroutine { cont ->
        when (Looper.myLooper() == Looper.getMainLooper()) {
            true -> updateChoreographerAndPostFrameCallback(cont)
            else -> Dispatchers.Main.dispatch(cont.context, Runnable {
                updateChoreographerAndPostFrameCallback(cont)
            })
        }
    }

    /**
     * On the cached path the callback fires on the Choreographer's thread whichever thread called
     * awaitFrame.
     */
    suspend fun awaitFrame(): Long = choreographer?.run {
        suspendCancellableCoroutine { cont -> this@FrameAwaiter.postFrameCallback(this, cont) }
    } ?: awaitFrameFallback()

    /**
     * runCatching turns any failure from the reflective Handler creation into a null dispatcher.
     */
    @JvmField
    val Main: HandlerDispatcher? = runCatching { from(
        asHandler(Looper.getMainLooper(), true))
    }.getOrNull()


    @JvmOverloads
    fun from(handler: Handler, name: String? = null): HandlerDispatcher = handler.asCoroutineDispatcher(name)

}
