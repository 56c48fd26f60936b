/*
 * Dependency-injection factory for EventUploader. It keeps one provider per constructor argument,
 * and on every get it pulls a fresh value from each, casts it and builds a new uploader through
 * newInstance. create is a static equivalent of the constructor.
 */
package uploader;

import com.google.android.datatransport.runtime.backends.BackendRegistry;
import app.concurrent.CriticalSectionRunner;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

import java.util.concurrent.Executor;

public final class EventUploaderFactory implements Factory {
  /**
   * The providers are raw, so a wrongly typed binding surfaces only as a ClassCastException when
   * get runs.
   */
  public final Provider contextProvider;

  public final Provider backendsProvider;

  public final Provider eventStoreProvider;

  public final Provider schedulerProvider;

  public final Provider executorProvider;

  public final Provider transactionRunnerProvider;

  public final Provider clockProvider;

  public EventUploaderFactory(Provider contextProvider, Provider backendsProvider,
      Provider eventStoreProvider, Provider schedulerProvider, Provider executorProvider,
      Provider transactionRunnerProvider, Provider clockProvider) {
    this.contextProvider = contextProvider;
    this.backendsProvider = backendsProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.executorProvider = executorProvider;
    this.transactionRunnerProvider = transactionRunnerProvider;
    this.clockProvider = clockProvider;
  }

  /**
   * Returns a new factory on each call; no instance is shared.
   */
  public static EventUploaderFactory create(Provider contextProvider, Provider backendsProvider,
      Provider eventStoreProvider, Provider schedulerProvider, Provider executorProvider,
      Provider transactionRunnerProvider, Provider clockProvider) {
    return new EventUploaderFactory(contextProvider, backendsProvider, eventStoreProvider, schedulerProvider, executorProvider, transactionRunnerProvider, clockProvider);
  }

  /**
   * Builds directly from resolved values and bypasses the providers; the argument order must match
   * EventUploader's constructor.
   */
  public static EventUploader newInstance(Context context, BackendRegistry backends,
      EventStore eventStore, JobScheduler scheduler, Executor executor,
      CriticalSectionRunner transactionRunner, Clock clock) {
    return new EventUploader(context, backends, eventStore, scheduler, executor, transactionRunner, clock);
  }

  @Override
  public EventUploader get() {
    // Providers are read in constructor order, context first and clock last, and each call builds
    // a new EventUploader with no caching.
    return newInstance((Context) contextProvider.get(), (BackendRegistry) backendsProvider.get(), (EventStore) eventStoreProvider.get(), (JobScheduler) schedulerProvider.get(), (Executor) executorProvider.get(), (CriticalSectionRunner) transactionRunnerProvider.get(), (Clock) clockProvider.get());
  }
}
