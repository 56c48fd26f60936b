package app.brarinor.home;

/**
 * Static flag, so every caller shares it and it resets only when the process restarts.
 */
public final class PopupSessionState {
    public static boolean closedInThisSession;
    public static final PopupSessionState INSTANCE = new PopupSessionState();

    public final boolean getClosedInThisSession() {
        return closedInThisSession;
    }

    public final void setClosedInThisSession(boolean closed) {
        closedInThisSession = closed;
    }
}
