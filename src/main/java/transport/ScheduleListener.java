package transport;

/**
 * Listener attached when scheduling an event for future delivery,
 * notified of the scheduling result.
 */
public interface ScheduleListener {

    /**
     * A transport will invoke this method to notify of schedule result.
     *
     * @param exc the scheduling error, if any.
     */
    void onSchedule(Exception exc);
}
