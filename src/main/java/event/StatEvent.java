package event;

/**
 * An event on the EventBus that asks a screen to send its page statistics.
 */
public final class StatEvent {
    public final StatEventType eventType;

    public StatEvent(StatEventType eventType) {
        this.eventType = eventType;
    }

    public StatEventType getEventType() {
        return eventType;
    }
}
