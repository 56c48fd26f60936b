package event;

/**
 * What a WebEvent asks the main web screen to do: close the sub page's caller chain (CLOSE) or
 * load its page again (LOAD).
 */
public enum WebEventType {
    EVENT_TYPE_CLOSE,
    EVENT_TYPE_LOAD
}
