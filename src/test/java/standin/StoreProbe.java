package standin;

/** Test support: what the stand-in server holds for a user, read from its store. */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static String nick(StandInServer server, String id) {
        return server.store.byId(id).nick;
    }
}
