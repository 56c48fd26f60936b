// Stand-in for the messenger server (not the real one): SCOV, the chat command. Messages are
// stored in their room and pushed to the other members' live sessions, in the layout that
// DPNetHandler.parsingSCOV and SCOVHeader.parsing read.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Chat {
    private final Session session;
    private final Store store;
    private final Store.User me;

    /** The session is null for a message that comes in over HTTP (a direct reply). */
    Chat(Store store, Store.User me, Session session) {
        this.session = session;
        this.store = store;
        this.me = me;
    }

    /** Stores a text message from a direct reply and pushes it; returns the stored message. */
    Store.Msg direct(Store.Room room, String text) {
        Store.Msg m = store.post(room, me.cmn, "wbml", text, "");
        push(room, "MESG", headOf(room, m) + "\r\n\r\n" + Wire.enc(text) + "\r\n\r\n");
        return m;
    }

    /** Header SCOV trid SENDER_CMN SENDER SUB_CMD ROOM_ID ENC %00 length; body head, blank line, message, content. */
    void handle(Wire.Req r) {
        String sub = r.h(4);
        String body = r.text();
        int split = body.indexOf("\r\n\r\n");
        String head = split >= 0 ? body.substring(0, split) : body;
        String rest = split >= 0 ? body.substring(split + 4) : "";
        int nl = rest.indexOf("\r\n");
        String message = nl >= 0 ? rest.substring(0, nl) : rest;
        String content = nl >= 0 ? rest.substring(nl + 2).trim() : "";
        Map<String, String> h = header(head);
        Store.Room room = store.rooms.get(r.h(5));
        if (room != null && !room.members.contains(me.cmn)) {
            reply(r, sub, r.h(5), 404, "");
            return;
        }
        switch (sub) {
            case "MESG": {
                if (room == null) {
                    List<String> refs = new ArrayList<>();
                    for (String ref : h.getOrDefault("rf", "").split(";")) {
                        refs.add(ref.split(":")[0]);
                    }
                    room = store.roomFor(me.cmn, refs, "Y".equals(h.get("sf")),
                            "X".equals(h.get("ev")) || "X".equals(h.get("mt")));
                }
                // a new secret room's first line carries its key for each member: "cmn:key;cmn:key"
                for (String entry : room.secret ? Wire.dec(h.getOrDefault("ek", "")).split(";") : new String[0]) {
                    int c = entry.indexOf(':');
                    if (c > 0) {
                        room.keys.put(entry.substring(0, c), entry.substring(c + 1));
                    }
                }
                Store.Msg m = store.post(room, me.cmn, Wire.dec(h.get("ct")), Wire.dec(message), content);
                m.clientKey = h.getOrDefault("ck", "");
                m.event = h.getOrDefault("ev", "");
                m.head = keep(h);
                String out = headOf(room, m) + "\r\n\r\n" + message + "\r\n" + content + "\r\n";
                reply(r, sub, room.id, 100, keyed(room, me.cmn, out));
                push(room, sub, out);
                // a message for the AI carries the bot as "oa: cmn:id:name" (SCOVHeader: its room, or a question to it)
                Store.User bot = store.bot();
                if ("MESG".equals(sub) && bot != null && Wire.dec(h.getOrDefault("oa", "")).startsWith(bot.cmn + ":")) {
                    botReply(room, bot, m);
                }
                return;
            }
            // a read mark, the typing sign, or the read info asked on opening a room (INFO sys/room_read): told, not stored
            case "ALRM":
            case "INFO": {
                if (room == null) {
                    reply(r, sub, r.h(5), 404, "");
                    return;
                }
                StringBuilder out = new StringBuilder("ct:").append(h.getOrDefault("ct", ""));
                if ("sys/read".equals(h.get("ct"))) {
                    long seq = Math.min(Wire.toLong(h.getOrDefault("sq", "0"), 0), room.lastSeq());
                    room.read.put(me.cmn, Math.max(seq, room.read.getOrDefault(me.cmn, 0L)));
                    out.append("\r\nsq:").append(seq).append("\r\nrs:").append(seq);
                } else if ("sys/room_read".equals(h.get("ct"))) {
                    List<String> lines = new ArrayList<>();
                    for (String cmn : room.members) {
                        lines.add(cmn + ":" + room.read.getOrDefault(cmn, 0L));
                    }
                    out.append("\r\nrs:").append(String.join(";", lines));
                } else if (h.containsKey("typing")) {
                    out.append("\r\ntyping:").append(h.get("typing"));
                }
                out.append("\r\nts:").append(Store.now()).append("\r\nsn:").append(Wire.enc(me.name)).append("\r\n\r\n\r\n");
                reply(r, sub, room.id, 100, out.toString());
                push(room, sub, out.toString());
                return;
            }
            case "INVT": {
                if (room == null) {
                    reply(r, sub, r.h(5), 404, "");
                    return;
                }
                List<String> added = new ArrayList<>();
                for (String ref : h.getOrDefault("iv", "").split(";")) {
                    String cmn = ref.split(":")[0];
                    if (store.users.containsKey(cmn) && !room.members.contains(cmn)) {
                        added.add(cmn);
                    }
                }
                if (!room.group) {
                    List<String> all = new ArrayList<>(room.members);
                    all.addAll(added);
                    all.remove(me.cmn);
                    room = store.roomFor(me.cmn, all, false, room.secret);
                } else {
                    room.members.addAll(added);
                }
                Store.Msg m = store.post(room, me.cmn, "sys/invt", "", "");
                m.head = "iv:" + store.refs(added);
                String out = headOf(room, m) + "\r\n\r\n\r\n\r\n";
                reply(r, sub, room.id, 100, out);
                push(room, sub, out);
                return;
            }
            case "QUIT": {
                if (room == null) {
                    reply(r, sub, r.h(5), 404, "");
                    return;
                }
                String out = quit(room);
                // the leaver's own answer is 300 (MessageReceiver.buildReceiveSCOV_QUIT: her quit, the room goes from her list)
                reply(r, sub, room.id, 300, out);
                return;
            }
            default:
                reply(r, sub, r.h(5), 400, "");
        }
    }

    /**
     * The user leaves the room, or is taken out of it (WB_BAN_ROOM): a quit line from her, and the
     * room's QUIT told to all who were in; returns the line as told.
     */
    String quit(Store.Room room) {
        Store.Msg m = store.post(room, me.cmn, "sys/quit", "", "");
        List<String> was = new ArrayList<>(room.members);
        if (room.group) {
            room.members.remove(me.cmn);
        } else {
            room.left.add(me.cmn);
        }
        // its refs name the members who stay; all who were in hear it, the leaver's other devices too
        String out = headOf(room, m) + "\r\n\r\n\r\n\r\n";
        push(room, was, "QUIT", out);
        return out;
    }

    /** "key:value" lines as SCOVHeader.parsing reads them. */
    static Map<String, String> header(String head) {
        Map<String, String> h = new LinkedHashMap<>();
        for (String line : head.split("\r\n")) {
            int c = line.indexOf(':');
            if (c > 0) {
                h.put(line.substring(0, c), line.substring(c + 1).trim());
            }
        }
        return h;
    }

    /** The sender's header lines the server relays as they came. */
    private static String keep(Map<String, String> h) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<String, String> e : h.entrySet()) {
            if (List.of("ft", "al", "em", "oa", "mt", "play-time", "sc", "by").contains(e.getKey())) {
                lines.add(e.getKey() + ":" + e.getValue());
            }
        }
        return String.join("\r\n", lines);
    }

    /** The server's header for a stored message: content type, time, line, refs, sender. */
    String headOf(Store.Room room, Store.Msg m) {
        Store.User from = store.user(m.from);
        StringBuilder sb = new StringBuilder();
        if (!m.event.isEmpty()) {
            sb.append("ev:").append(m.event).append("\r\n");
        }
        sb.append("ct:").append(Wire.enc(m.type)).append("\r\nts:").append(m.time).append("\r\nsq:").append(m.seq);
        if (!m.clientKey.isEmpty()) {
            sb.append("\r\nck:").append(m.clientKey);
        }
        sb.append("\r\nrf:").append(store.refs(room.members));
        sb.append("\r\nsn:").append(Wire.enc(from == null ? "" : from.name));
        if (!m.head.isEmpty()) {
            sb.append("\r\n").append(m.head);
        }
        return sb.toString();
    }

    private void reply(Wire.Req r, String sub, String roomId, int result, String body) {
        session.send(Wire.packet(Session.head("SCOV", r.trid(), me.cmn, me.id, sub, roomId, "PLN", result), body, true));
    }

    /**
     * The AI bot's answer (aichat/reply/wbml): its text, and as content the "ct" entries that
     * SCOVChatGptReplyContent reads, the bot first and then the question it answers; stored and
     * sent to every member's live sessions.
     */
    private void botReply(Store.Room room, Store.User bot, Store.Msg question) {
        Store.Msg m = store.post(room, bot.cmn, "aichat/reply/wbml", "You wrote: " + question.text, "");
        String content = Trees.json(Trees.map("ct", List.of(
                Trees.map("id", bot.id, "cmn", bot.cmn, "name", bot.name, "message", m.text, "mime_type", "", "ct_type", "wbml", "line_seq", m.seq),
                Trees.map("id", me.id, "cmn", me.cmn, "name", me.name, "message", question.text, "mime_type", "", "ct_type", question.type,
                        "line_seq", question.seq))));
        m.content = content;
        String out = headOf(room, m) + "\r\n\r\n" + Wire.enc(m.text) + "\r\n" + content + "\r\n";
        byte[] packet = Wire.packet(Session.head("SCOV", "0", bot.cmn, bot.id, "MESG", room.id, "PLN", 100), out, true);
        for (String cmn : room.members) {
            for (Session s : store.online(cmn)) {
                s.send(packet);
            }
        }
    }

    /** Sends to every other live session of the room's members, except members who block the sender. */
    private void push(Store.Room room, String sub, String body) {
        push(room, room.members, sub, body);
    }

    private void push(Store.Room room, List<String> to, String sub, String body) {
        byte[] packet = Wire.packet(Session.head("SCOV", "0", me.cmn, me.id, sub, room.id, "PLN", 100), body, true);
        for (String cmn : to) {
            Store.User u = store.user(cmn);
            Store.Rel rel = u == null ? null : u.rel.get(me.cmn);
            if (rel != null && rel.flag == 'B') {
                continue;
            }
            byte[] mine = room.keys.containsKey(cmn) ? Wire.packet(Session.head("SCOV", "0", me.cmn, me.id, sub, room.id, "PLN", 100),
                    keyed(room, cmn, body), true) : packet;
            for (Session s : store.online(cmn)) {
                if (s != session) { // the sender's other devices get it too
                    s.send(mine);
                }
            }
        }
    }

    /** A secret room's message as one member gets it: with the room's key encrypted for that member ("ek:cmn:key"). */
    private static String keyed(Store.Room room, String cmn, String body) {
        String key = room.keys.get(cmn);
        int head = body.indexOf("\r\n\r\n");
        return key == null || head < 0 ? body : body.substring(0, head) + "\r\nek:" + cmn + ":" + key + body.substring(head);
    }
}
