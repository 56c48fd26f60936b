package app.notification;

/**
 * One line of a chat notification's conversation thread (wearables): the sender's name, the text,
 * and the message's index in the thread, -1 when it is not the user's own.
 */
public final class ThreadItem {
    private final String name;
    private final String message;
    private final int index;

    public ThreadItem(String name, String message, int index) {
        this.name = name;
        this.message = message;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getIndex() {
        return index;
    }
}
