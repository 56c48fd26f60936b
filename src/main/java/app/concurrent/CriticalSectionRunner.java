package app.concurrent;

/**
 * Runs the given work as a critical section; the caller's context decides the result type T.
 */
public interface CriticalSectionRunner {
   <T> T runCriticalSection(TransactionWork work);
}
