/*
 * Dependency-injection factory that builds a new ContextScheduler each time get is called. create
 * wraps the four providers, newInstance builds from values that are already resolved, and get
 * joins the two by pulling one value from each provider and casting it.
 */
package uploader;

import app.concurrent.CriticalSectionRunner;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import java.util.concurrent.Executor;

public final class ContextSchedulerFactory implements Factory {
  /**
   * The providers are raw, so a provider yielding the wrong type fails only with a
   * ClassCastException when get casts its value.
   */
  public final Provider executorProvider;
  public final Provider eventStoreProvider;
  public final Provider schedulerProvider;
  public final Provider transactionRunnerProvider;

  public ContextSchedulerFactory(Provider executorProvider, Provider eventStoreProvider,
      Provider schedulerProvider, Provider transactionRunnerProvider) {
    this.executorProvider = executorProvider;
    this.eventStoreProvider = eventStoreProvider;
    this.schedulerProvider = schedulerProvider;
    this.transactionRunnerProvider = transactionRunnerProvider;
  }

  public static ContextSchedulerFactory create(Provider executorProvider,
      Provider eventStoreProvider, Provider schedulerProvider, Provider transactionRunnerProvider) {
    return new ContextSchedulerFactory(executorProvider, eventStoreProvider, schedulerProvider, transactionRunnerProvider);
  }

  public static ContextScheduler newInstance(Executor executor, EventStore eventStore,
      JobScheduler scheduler, CriticalSectionRunner transactionRunner) {
    return new ContextScheduler(executor, eventStore, scheduler, transactionRunner);
  }

  @Override
  public ContextScheduler get() {
    // Each provider is asked in constructor parameter order: executor, event store, job scheduler,
    // then transaction runner.
    return newInstance((Executor) executorProvider.get(), (EventStore) eventStoreProvider.get(), (JobScheduler) schedulerProvider.get(), (CriticalSectionRunner) transactionRunnerProvider.get());
  }
}
