/*
 * Runs a critical section of work and hands back its result.
 */
package app.concurrent;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

public interface CriticalSectionRunner {
   <T> T runCriticalSection(CriticalSection<T> work);
}
