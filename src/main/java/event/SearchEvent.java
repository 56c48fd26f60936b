package event;

/**
 * An event MRoomSearchActivity sends on the event bus to its tabs: which tab it is for, what
 * happened, and the data (the shared search text field).
 */
public final class SearchEvent {
    public final SearchEventSource eventFrom;
    public final EventType eventType;
    public final Object data;

    public SearchEvent(SearchEventSource eventFrom, EventType eventType, Object data) {
        this.eventFrom = eventFrom;
        this.eventType = eventType;
        this.data = data;
    }

    public SearchEventSource getEventFrom() {
        return eventFrom;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
