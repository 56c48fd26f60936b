package event;

/**
 * What happened on the message-search screen that its tabs must act on: a tab was selected, so
 * the shown tab searches again with the shared search text.
 */
public enum EventType {
    EVENT_TYPE_TAB_SELECTED
}
