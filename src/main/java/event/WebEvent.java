package event;

/**
 * An event the web screens send one another through EventBus, with an optional payload.
 */
public final class WebEvent {
    private final WebEventType eventType;
    private final Object data;

    public WebEvent(WebEventType eventType, Object data) {
        this.eventType = eventType;
        this.data = data;
    }

    public WebEventType getEventType() {
        return eventType;
    }

    public Object getData() {
        return data;
    }
}
