/*
 * Critical-section body that asks the event store for every active transport context and schedules
 * each one with attempt number 1. ScheduleContextsTask runs it through the transaction runner, and
 * it always returns null.
 */
package uploader;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;
import com.google.android.datatransport.runtime.TransportContext;

public final class ActiveContextScheduler implements CriticalSection<Object> {
  public final ContextScheduler scheduler;

  public ActiveContextScheduler(ContextScheduler scheduler) {
    this.scheduler = scheduler;
  }

  public static CriticalSection<Object> lambdaFactory$(ContextScheduler scheduler) {
    return new ActiveContextScheduler(scheduler);
  }

  @Override
  public Object execute() {
    for (TransportContext transportContext : scheduler.eventStore.loadActiveContexts()) {
      scheduler.scheduler.schedule(transportContext, 1);
    }
    return null;
  }
}
