package event;

/**
 * Kinds of StatEvent.
 */
public enum StatEventType {
    EVENT_TYPE_LIST
}
