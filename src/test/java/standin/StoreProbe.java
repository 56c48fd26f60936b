package standin;

/** Test support: what the stand-in server holds for a user, read from its store. */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static String nick(StandInServer server, String id) {
        return server.store.byId(id).nick;
    }

    public static String option(StandInServer server, String id, String key) {
        return server.store.byId(id).options.get(key);
    }

    public static byte[] photo(StandInServer server, String id) {
        return server.store.byId(id).photo;
    }
}
