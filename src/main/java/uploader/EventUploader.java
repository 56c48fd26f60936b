/*
 * Sends the stored events for one transport context to its backend and records the outcome. upload
 * only posts an UploadTask to the executor. attemptUpload loads a batch inside a critical section,
 * sends it outside any critical section, and then passes the response, the batch and the attempt
 * number to UploadResultTask in a second critical section.
 */
package uploader;

import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import app.concurrent.CriticalSectionRunner;
import transport.log.TransportLog;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class EventUploader {

    public final Context context;
    public final BackendRegistry backends;
    public final EventStore eventStore;
    public final JobScheduler scheduler;
    public final Executor executor;
    public final CriticalSectionRunner transactionRunner;
    public final Clock clock;

    public EventUploader(Context context, BackendRegistry backends, EventStore eventStore,
                  JobScheduler scheduler, Executor executor, CriticalSectionRunner transactionRunner,
                  Clock clock) {
        this.context = context;
        this.backends = backends;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.transactionRunner = transactionRunner;
        this.clock = clock;
    }

    public final void attemptUpload(TransportContext transportContext, int attemptNumber) {
        final String backendName = transportContext.getBackendName();
        // A backend name with no registration yields null here; that case is dealt with only after
        // the batch is known to be non-empty.
        final TransportBackend backend = backends.get(backendName);

        Iterable<PersistedEvent> eventsToSend = transactionRunner.runCriticalSection(
                BatchLoadTask.lambdaFactory$(this, transportContext));

        // An empty batch ends the attempt with no send and no result task, so nothing is recorded
        // for this attempt.
        if (!eventsToSend.iterator().hasNext()) {
            return;
        }

        // Unknown backend: report a fatal error so the batch gets dropped.
        final BackendResponse response;
        if (backend == null) {
            TransportLog.d("Uploader",
                    "Unknown backend for %s, deleting event batch for it...", transportContext);
            // This fatal response still goes through UploadResultTask below, so the batch takes
            // the same path as a batch the backend itself rejects as fatal.
            response = BackendResponse.fatalError();
        } else {
            ArrayList<EventInternal> payloads = new ArrayList<>();
            for (PersistedEvent storedEvent : eventsToSend) {
                payloads.add(storedEvent.getEvent());
            }

            // Only the stored events' payloads and the context's extras go into the request.
            BackendRequest.Builder requestBuilder = BackendRequest.builder().setEvents(payloads)
                    .setExtras(transportContext.getExtras());
            BackendRequest request = requestBuilder.build();

            response = backend.send(request);
        }

        // Handle the backend response inside a critical section.
        transactionRunner.runCriticalSection(
                UploadResultTask.lambdaFactory$(this, response, eventsToSend, transportContext, attemptNumber));
    }

    public void upload(TransportContext context, int attemptNumber, Runnable callback) {
        // Returns at once; the context, attempt number and callback are captured by UploadTask for
        // the executor to run.
        executor.execute(UploadTask.lambdaFactory$(this, context, attemptNumber, callback));
    }
}
