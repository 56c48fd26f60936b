package standin;

/** Test support: what the stand-in server holds for a user, read from its store. */
public final class StoreProbe {
    private StoreProbe() {
    }

    public static String nick(StandInServer server, String id) {
        return server.store.byId(id).nick;
    }

    /** A file another client put on the file server; its key. */
    public static String upload(StandInServer server, String name, String mime, byte[] data) {
        return upload(server, name, mime, data, "normal");
    }

    /** A file of a client's kind (normal, hand or voice) another client put on the file server; its key. */
    public static String upload(StandInServer server, String name, String mime, byte[] data, String type) {
        Store.Upload up = new Store.Upload();
        up.type = type;
        up.name = name;
        up.mime = mime;
        up.data = data;
        String key = Store.token(12);
        server.store.uploads.put(key, up);
        return key;
    }

    /** A picture another client put on the file server, with its size as a client gives it (img_width, img_height); its key. */
    public static String upload(StandInServer server, String name, String mime, byte[] data, int width, int height) {
        String key = upload(server, name, mime, data);
        server.store.uploads.get(key).width = width;
        server.store.uploads.get(key).height = height;
        return key;
    }

    /** The content of a file message naming this upload, as a client sends it. */
    public static String fileContent(StandInServer server, String key) {
        return "{\"ct\" : [" + Web.uploadJson(server, key, server.store.uploads.get(key)) + "] }";
    }

    /** Whether the file server still holds this upload. */
    public static boolean uploaded(StandInServer server, String key) {
        return server.store.uploads.containsKey(key);
    }

    public static String option(StandInServer server, String id, String key) {
        return server.store.byId(id).options.get(key);
    }

    public static byte[] photo(StandInServer server, String id) {
        return server.store.byId(id).photo;
    }

    /** How the owner lists the other user (L, B, N, P), or '-' when not at all. */
    public static char flag(StandInServer server, String ownerId, String otherId) {
        Store.Rel rel = server.store.byId(ownerId).rel.get(server.store.byId(otherId).cmn);
        return rel == null ? '-' : rel.flag;
    }

    public static String alias(StandInServer server, String ownerId, String otherId) {
        return server.store.byId(ownerId).rel.get(server.store.byId(otherId).cmn).alias;
    }

    public static String phone(StandInServer server, String id) {
        return server.store.byId(id).phone;
    }

    /** The code the SMS gateway stand-in "sent" to this number. */
    public static String sms(StandInServer server, String phone) {
        return server.store.sms.get(phone);
    }

    /** A user who has set no e-mail address. */
    public static void dropEmail(StandInServer server, String id) {
        server.store.byId(id).email = "";
    }

    /** The image the server keeps for the user's custom emoticon of this name, or null. */
    public static byte[] emoticonImage(StandInServer server, String id, String name) {
        for (String[] e : server.store.byId(id).emoticons.values()) {
            Store.Upload up = e[1].equals(name) ? server.store.uploads.get(e[0]) : null;
            if (up != null) {
                return up.data;
            }
        }
        return null;
    }

    /** The user's session ticket is no longer the one the server holds (it issued a new one). */
    public static void expireTicket(StandInServer server, String id) {
        server.store.byId(id).ticket = Store.token(20);
    }

    /** A sticker group the server no longer gives (its stickers are asked for in vain). */
    public static void dropSticker(StandInServer server, String product) {
        server.store.stickers.remove(product);
    }

    /** The room's last message as the server keeps it: its type, text and content, one per line. */
    public static String lastMessage(StandInServer server, String roomId) {
        Store.Room room = server.store.rooms.get(roomId);
        Store.Msg m = room.msgs.get(room.msgs.size() - 1);
        return m.type + "\n" + m.text + "\n" + m.content;
    }

    /** The header lines the server relays with the room's last message (the sender's "em", "ft" and the like). */
    public static String lastHead(StandInServer server, String roomId) {
        Store.Room room = server.store.rooms.get(roomId);
        return room.msgs.get(room.msgs.size() - 1).head;
    }

    /** The user's client registered this public key (Base64 of its X.509 key info) for secret chat. */
    public static void certify(StandInServer server, String id, String publicKey) throws Exception {
        Store.User u = server.store.byId(id);
        u.cert = Certs.issue(server, publicKey, u.id);
        u.certTime = Store.now();
    }

    /** The id of a secret room the server keeps, or null. */
    public static String secretRoom(StandInServer server) {
        return server.store.rooms.values().stream().filter(r -> r.secret).map(r -> r.id).findFirst().orElse(null);
    }

    public static java.util.List<String> members(StandInServer server, String roomId) {
        return server.store.rooms.get(roomId).members;
    }

    /** A secret room's key as its creator encrypted it for this member. */
    public static String roomKey(StandInServer server, String roomId, String cmn) {
        return server.store.rooms.get(roomId).keys.get(cmn);
    }

    /** How many messages the server keeps in the room. */
    public static int messageCount(StandInServer server, String roomId) {
        return server.store.rooms.get(roomId).msgs.size();
    }

    /** What the server keeps of each message in the room, oldest first: its kind (ct), text and content. */
    public static java.util.List<String> messages(StandInServer server, String roomId) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Store.Msg m : server.store.rooms.get(roomId).msgs) {
            out.add(m.type + " " + m.text + " " + m.content);
        }
        return out;
    }

    /** The seq of the room's first message whose content holds this text; 0 when none does. */
    public static long seqOf(StandInServer server, String roomId, String text) {
        for (Store.Msg m : server.store.rooms.get(roomId).msgs) {
            if (m.content.contains(text)) {
                return m.seq;
            }
        }
        return 0;
    }

    /** Whether the user has agreed to the AI service on the server. */
    public static boolean chatGptAgree(StandInServer server, String id) {
        return server.store.byId(id).chatGptAgree;
    }

    /** Whether the user is a member of the tree's moim on the server. */
    public static boolean moimMember(StandInServer server, String treeId, String moimId, String id) {
        return server.store.trees.get(treeId).moims.get(moimId).members.contains(server.store.byId(id).cmn);
    }

    /** Whether the user has bookmarked the tree's moim on the server. */
    public static boolean moimBookmarked(StandInServer server, String treeId, String moimId, String id) {
        return server.store.trees.get(treeId).moims.get(moimId).bookmark.contains(server.store.byId(id).cmn);
    }
}
