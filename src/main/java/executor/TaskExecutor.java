/*
 * Implements the androidx arch TaskExecutor. Disk work runs on a fixed pool of four threads made
 * by AsyncTaskThreadFactory. Main-thread work is posted to a Handler on the main Looper, which is
 * built on the first post. isMainThread compares the main Looper's thread with the calling thread.
 */
package executor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.os.HandlerCompat;

import app.async.AsyncTaskThreadFactory;

public class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {

    // lazy instance
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    /**
     * Four worker threads run the tasks; further tasks wait in the pool's queue.
     */
    public final ExecutorService diskExecutor = Executors.newFixedThreadPool(4,new AsyncTaskThreadFactory());

    /**
     * disk io 작업을 스레드 풀에서 실행
     * @param executable
     */
    @Override
    public void executeOnDiskIO(Runnable executable) {
        diskExecutor.execute(executable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * 메인 핸들러 처리
     * 핸들러는 처음 사용할 때 생성 (double-checked locking)
     * @param runnable
     */
    @Override
    public void postToMainThread(Runnable runnable) {
        // The unlocked check skips the lock once the handler exists. Because mainHandler is
        // volatile, a handler set under the lock is visible to other threads.
        if(mainHandler == null){
            synchronized (this.lock){
                if(mainHandler == null) {
                    mainHandler = createHandler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }

    /**
     * Returns an asynchronous Handler for the looper. On API 28 and up it uses
     * HandlerCompat.createAsync. Below that it looks up the (Looper, Callback, boolean)
     * constructor by reflection and calls it with async set to true. If any reflection step
     * throws, it falls back to a plain synchronous Handler.
     */
    public static Handler createHandler(final Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        }

        try {
            Constructor<Handler> ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            return ctor.newInstance(looper, null, true);
        } catch (IllegalAccessException ignored) {
        } catch (InstantiationException e) {
        } catch (NoSuchMethodException ignored) {

        } catch (InvocationTargetException ignored) { }

        return new Handler(looper);
    }
}
