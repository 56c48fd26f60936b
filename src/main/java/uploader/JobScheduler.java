package uploader;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * ActiveContextScheduler passes attempt number 1 for each active context.
 */
public interface JobScheduler {
  /**
   * Schedules work for the given transport context.
   */
  void schedule(TransportContext transportContext, int attemptNumber);
}
