/*
 * Keeps one draft text per room ID in memory behind a lazily created singleton; saving a null or
 * empty text clears that room's draft, and reading removes it, so a draft is returned at most
 * once.
 */
package app.message;

import java.util.concurrent.ConcurrentHashMap;

public final class UnsentMessageCache {
    public static volatile UnsentMessageCache instance;
    public final ConcurrentHashMap<String, CharSequence> unsentMessages = new ConcurrentHashMap<>();

    public static UnsentMessageCache getInstance() {
        // The volatile field and the second check inside the lock keep two threads from each
        // creating an instance.
        if (instance == null) {
            synchronized (UnsentMessageCache.class) {
                if (instance == null) {
                    instance = new UnsentMessageCache();
                }
            }
        }
        return instance;
    }

    public void saveUnsentMessage(String roomId, CharSequence message) {
        if (roomId == null || roomId.isEmpty()) {
            return;
        }
        if (message == null || message.length() == 0) {
            unsentMessages.remove(roomId);
        } else {
            unsentMessages.put(roomId, message);
        }
    }

    public CharSequence getAndClearUnsentMessage(String roomId) {
        if (roomId == null || roomId.isEmpty()) {
            return null;
        }
        return unsentMessages.remove(roomId);
    }
}
