/*
 * Holds the executor, event store, job scheduler and transaction runner that ScheduleContextsTask
 * and ActiveContextScheduler read through this object.
 */
package uploader;

import app.concurrent.CriticalSectionRunner;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.concurrent.Executor;

public final class ContextScheduler {
  public final Executor executor;
  public final EventStore eventStore;
  public final JobScheduler scheduler;
  public final CriticalSectionRunner transactionRunner;

  public ContextScheduler(Executor executor, EventStore eventStore, JobScheduler scheduler,
      CriticalSectionRunner transactionRunner) {
    this.executor = executor;
    this.eventStore = eventStore;
    this.scheduler = scheduler;
    this.transactionRunner = transactionRunner;
  }

  public void ensureContextsScheduled() {
    // Returns at once; the executor later runs ScheduleContextsTask, which schedules all active
    // contexts inside one critical section.
    executor.execute(ScheduleContextsTask.lambdaFactory$(this));  }
}
