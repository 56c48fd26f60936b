package app.valdatia;

/**
 * Paces the requests for the client configuration (ValdaTia). An app update resets the pace, so
 * the next check asks the server at once.
 */
public final class ValdaTiaManager {
    private static final ValdaTiaManager instance = new ValdaTiaManager();

    /** When the configuration was last requested, in ms; 0 = ask at the next check. */
    private long lastRequestTime = 0;

    public static ValdaTiaManager getInstance() {
        return instance;
    }

    public void initRequestInterval() {
        lastRequestTime = 0;
    }
}
