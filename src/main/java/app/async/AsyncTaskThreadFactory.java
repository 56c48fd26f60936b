/*
 * Creates threads named "AsyncTask #" plus a counter that starts at 1 and rises atomically, one
 * number per thread.
 */
package app.async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncTaskThreadFactory implements ThreadFactory {
	public final AtomicInteger threadCount = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "AsyncTask #" + this.threadCount.getAndIncrement());
	}
}
