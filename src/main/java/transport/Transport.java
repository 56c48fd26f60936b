package transport;

/**
 * A transport is capable of sending an event immediately or scheduling
 * the event to be sent in future.
 */
public interface Transport {
    /**
     * Ask a transport to send an event immediately.
     *
     * @param event the event to be sent.
     */
    void send(Event event);

    /**
     * Asks a transport to schedule this event to be sent later.
     *
     * @param event          the event to be sent.
     * @param scheduleListener    the listener to track the state of scheduling.
     */
    void schedule(Event event, ScheduleListener scheduleListener);
}
