package transport;

import com.google.android.datatransport.Priority;

/**
 * An event carrying a payload, an optional event code and a priority.
 */
public abstract class Event {
    /**
     * Creates a new event with the given event code.
     *
     * @param eventCode The event code.
     * @param payload   The actual data or message.
     * @param <T>       The type of the event data.
     *
     * @return a new {@linkplain Event} object.
     */
    public static <T> Event ofData(int eventCode, T payload) {
        // Uses DEFAULT priority. The int code is boxed, so it is never null here.
        return new EventValue(eventCode, payload, Priority.DEFAULT);
    }

    /**
     * Creates a new event without an event code.
     *
     * @param payload The actual data or message.
     * @param <T>     The type of the event data.
     *
     * @return a new {@linkplain Event} object.
     */
    public static <T> Event ofData(T payload) {
        // The code is null, so the event compares equal only to events that also have no code.
        return new EventValue(null, payload, Priority.DEFAULT);
    }

    /**
     * Creates a new telemetry event.
     *
     * @param eventCode The event code.
     * @param payload   The actual data or message.
     * @param <T>       The type of the event data.
     *
     * @return a new {@linkplain Event} object.
     */
    public static <T> Event ofTelemetry(int eventCode, T payload) {
        // Telemetry events get VERY_LOW priority. A null payload throws NullPointerException from
        // the EventValue constructor, as in every factory.
        return new EventValue(eventCode, payload, Priority.VERY_LOW);
    }

    /**
     * Creates a new telemetry event without an event code.
     *
     * @param payload The actual data or message.
     * @param <T>     The type of the event data.
     *
     * @return a new {@linkplain Event} object.
     */
    public static <T> Event ofTelemetry(T payload) {
        return new EventValue(null, payload, Priority.VERY_LOW);
    }

    /**
     * Creates a new urgent event.
     *
     * @param eventCode The event code.
     * @param payload   The actual data or message.
     * @param <T>       The type of the event data.
     *
     * @return a new {@linkplain Event} object.
     */
    public static <T> Event ofUrgent(int eventCode, T payload) {
        // Urgent events get HIGHEST priority.
        return new EventValue(eventCode, payload, Priority.HIGHEST);
    }

    /**
     * Creates a new urgent event without an event code.
     *
     * @param payload The actual data or message.
     * @param <T>     The type of the event data.
     *
     * @return a new {@linkplain Event} object.
     */
    public static <T> Event ofUrgent(T payload) {
        return new EventValue(null, payload, Priority.HIGHEST);
    }

    /**
     * Returns null when the event was created without a code.
     */
    public abstract Integer getCode();

    public abstract Object getPayload();

    public abstract Priority getPriority();
}
