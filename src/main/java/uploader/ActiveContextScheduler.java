package uploader;

import app.concurrent.TransactionWork;
import transport.TransportContext;

/**
 * Critical-section work that schedules every active context again.
 */
public final class ActiveContextScheduler implements TransactionWork {
  public final ContextScheduler scheduler;

  public ActiveContextScheduler(ContextScheduler scheduler) {
    this.scheduler = scheduler;
  }

  public static TransactionWork lambdaFactory$(ContextScheduler scheduler) {
    return new ActiveContextScheduler(scheduler);
  }

  @Override
  public Object execute() {
    for (TransportContext transportContext : scheduler.eventStore.loadActiveContexts()) {
      // Each context restarts at attempt number 1, whatever its earlier attempt count was.
      scheduler.scheduler.schedule(transportContext, 1);
    }
    // The result is unused, so null is returned.
    return null;
  }
}
