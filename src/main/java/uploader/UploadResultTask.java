/*
 * Applies a backend's answer to a sent batch inside a critical section: a transient error calls
 * recordFailure and reschedules the same context one attempt higher, while any other status calls
 * recordSuccess, stores the next allowed call time only when the status is OK, and starts a new
 * round at attempt 1 if events are still pending. Everything execute needs is captured as final
 * fields when lambdaFactory$ builds the task.
 */
package uploader;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

/**
 * Critical-section work of EventUploader.attemptUpload that records the backend's answer for the
 * sent batch and schedules the next attempt.
 */
public final class UploadResultTask implements CriticalSection<Object> {
  public final EventUploader uploader;
  public final BackendResponse response;
  public final Iterable<PersistedEvent> events;
  public final TransportContext transportContext;
  public final int attemptNumber;

  public UploadResultTask(EventUploader uploader, BackendResponse response,
      Iterable<PersistedEvent> events, TransportContext transportContext, int attemptNumber) {
    this.uploader = uploader;
    this.response = response;
    this.events = events;
    this.transportContext = transportContext;
    this.attemptNumber = attemptNumber;
  }

  public static CriticalSection<Object> lambdaFactory$(EventUploader uploader,
      BackendResponse response, Iterable<PersistedEvent> events, TransportContext transportContext,
      int attemptNumber) {
    return new UploadResultTask(uploader, response, events, transportContext, attemptNumber);
  }

  @Override
  public Object execute() {
    // A transient error keeps the batch and retries with the next attempt number; any other
    // answer drops the batch.
    if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
      uploader.eventStore.recordFailure(events);
      // The attempt number climbs across consecutive transient errors: attempt 3 failing this way
      // schedules attempt 4.
      uploader.scheduler.schedule(transportContext, attemptNumber + 1);
    } else {
      uploader.eventStore.recordSuccess(events);
      if (response.getStatus() == BackendResponse.Status.OK) {
        // The next call time is the clock's time plus the backend's wait: a time of 10000 and a
        // wait of 5000 store 15000.
        uploader.eventStore.recordNextCallTime(transportContext,
            uploader.clock.getTime() + response.getNextRequestWaitMillis());
      }
      if (uploader.eventStore.hasPendingEventsFor(transportContext)) {
        // The count restarts at 1 because this batch is settled; statuses other than OK and
        // transient error also reach this check.
        uploader.scheduler.schedule(transportContext, 1);
      }
    }
    return null;
  }
}
