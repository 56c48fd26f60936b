/*
 * Loads the pending events for one transport context from the uploader's event store, as a unit of
 * work for a synchronization guard's critical section; lambdaFactory$ only wraps the constructor,
 * and execute does nothing else but call loadBatch.
 */
package uploader;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;

/**
 * Critical-section work of EventUploader.attemptUpload that loads the pending batch of one context.
 */
public final class BatchLoadTask implements CriticalSection<Iterable<PersistedEvent>> {
  public final EventUploader uploader;
  public final TransportContext transportContext;

  public BatchLoadTask(EventUploader uploader, TransportContext transportContext) {
    this.uploader = uploader;
    this.transportContext = transportContext;
  }

  public static CriticalSection<Iterable<PersistedEvent>> lambdaFactory$(EventUploader uploader,
      TransportContext transportContext) {
    return new BatchLoadTask(uploader, transportContext);
  }

  @Override
  public Iterable<PersistedEvent> execute() {
    // The Iterable from loadBatch is returned as it is, with no filtering, so an empty store gives
    // whatever loadBatch returns for it.
    return uploader.eventStore.loadBatch(transportContext);
  }
}
