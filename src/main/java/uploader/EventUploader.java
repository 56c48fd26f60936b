package uploader;

import app.buddy.db.Backend;
import app.buddy.db.BackendRegistry;
import app.buddy.db.BackendRequest;
import app.buddy.db.BackendResponse;
import app.concurrent.CriticalSectionRunner;
import transport.log.TransportLog;
import store.EventRepository;
import store.StoredEvent;
import time.UptimeClock;
import transport.LogEvent;
import transport.TransportContext;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class EventUploader {

    public final Context context;
    public final BackendRegistry backends;
    public final EventRepository eventStore;
    public final JobScheduler scheduler;
    public final Executor executor;
    public final CriticalSectionRunner transactionRunner;
    public final UptimeClock clock;

    public EventUploader(Context context, BackendRegistry backends, EventRepository eventStore,
                  JobScheduler scheduler, Executor executor, CriticalSectionRunner transactionRunner,
                  UptimeClock clock) {
        this.context = context;
        this.backends = backends;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.transactionRunner = transactionRunner;
        this.clock = clock;
    }

    /**
     * Loads the pending batch for the context in one critical section, sends it, then handles the
     * response in a second one; the send itself runs outside both.
     */
    public final void attemptUpload(TransportContext transportContext, int attemptNumber) {
        final String backendName = transportContext.getBackendName();
        final Backend backend = backends.get(backendName);

        // eventsToSend is read three times (the emptiness check, the payload loop and the response
        // handler), so the Iterable must allow repeated iteration.
        Iterable<StoredEvent> eventsToSend = transactionRunner.runCriticalSection(
                FileBoxResultCallback.lambdaFactory$(this, transportContext));

        // An empty batch returns before any send, and the response-handling section never runs.
        if (!eventsToSend.iterator().hasNext()) {
            return;
        }

        // Unknown backend: report a fatal error so the batch gets dropped.
        final BackendResponse response;
        if (backend == null) {
            TransportLog.debug("Uploader",
                    "Unknown backend for %s, deleting event batch for it...", transportContext);
            response = BackendResponse.fatalError();
        } else {
            ArrayList<LogEvent> payloads = new ArrayList<>();
            // Payloads keep the iteration order of the stored events.
            for (StoredEvent storedEvent : eventsToSend) {
                payloads.add(storedEvent.getEvent());
            }

            BackendRequest.Builder requestBuilder = BackendRequest.builder().setEvents(payloads)
                    .setExtras(transportContext.getExtras());
            BackendRequest request = requestBuilder.build();

            response = backend.send(request);
        }

        // Handle the backend response inside a critical section.
        transactionRunner.runCriticalSection(
                MeldeniaPanelView.lambdaFactory$(this, response, eventsToSend, transportContext, attemptNumber));
    }

    /**
     * Returns at once; the attempt and the callback hand-off run on the executor thread.
     */
    public void upload(TransportContext context, int attemptNumber, Runnable callback) {
        executor.execute(FileBoxOptionClickListener.lambdaFactory$(this, context, attemptNumber, callback));
    }
}
