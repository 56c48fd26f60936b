package standin;

import java.util.ArrayList;
import java.util.List;

/** Test support: what the stand-in server holds for a chat room, read from its store. */
public final class RoomProbe {
    private RoomProbe() {
    }

    /** The texts of the room's messages, oldest first (under the store's lock, as the server changes them). */
    public static List<String> texts(StandInServer server, String roomId) {
        List<String> texts = new ArrayList<>();
        synchronized (server.store) {
            for (Store.Msg m : server.store.rooms.get(roomId).msgs) {
                texts.add(m.text);
            }
        }
        return texts;
    }

    /** Whether the room is in the user's room list (a member who has not left or deleted it). */
    public static boolean listed(StandInServer server, String roomId, String id) {
        Store.Room room = server.store.rooms.get(roomId);
        String cmn = server.store.byId(id).cmn;
        return room.members.contains(cmn) && !room.left.contains(cmn);
    }

    /** Whether the user marked the room with caution. */
    public static boolean caution(StandInServer server, String roomId, String id) {
        return server.store.rooms.get(roomId).caution.contains(server.store.byId(id).cmn);
    }

    /** Whether the user marked the room a favourite. */
    public static boolean favourite(StandInServer server, String roomId, String id) {
        return server.store.rooms.get(roomId).favorite.contains(server.store.byId(id).cmn);
    }
}
