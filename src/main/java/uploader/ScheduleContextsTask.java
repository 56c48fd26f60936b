/*
 * Runnable posted by ContextScheduler.ensureContextsScheduled; on the executor's thread it runs
 * ActiveContextScheduler inside the transaction runner's critical section, so loading and
 * scheduling contexts happen in one section.
 */
package uploader;

public final class ScheduleContextsTask implements Runnable {
  public final ContextScheduler contextScheduler;

  public ScheduleContextsTask(ContextScheduler contextScheduler) {
    this.contextScheduler = contextScheduler;
  }

  public static Runnable lambdaFactory$(ContextScheduler contextScheduler) {
    return new ScheduleContextsTask(contextScheduler);
  }

  @Override
  public void run() {
    contextScheduler.transactionRunner.runCriticalSection(
        ActiveContextScheduler.lambdaFactory$(this.contextScheduler));
  }
}
