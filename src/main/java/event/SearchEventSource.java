package event;

/**
 * The tab a search event is for: the message search or the room-name search.
 */
public enum SearchEventSource {
    EVENT_FROM_MSG,
    EVENT_FROM_NAME
}
