// Stand-in for the messenger server (not the real one): what it holds - users, buddies and groups,
// rooms and messages, trees and moims, notes, emoticons, files and the live sessions - seeded from
// seed.txt next to this file.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Everything the server knows. Callers hold the store's lock while they read or change it. */
final class Store {
    static final class User {
        String cmn, id, pw, name, nick = "", phone = "", cc = "82", email = "", waitEmail = "", type = "N";
        String birthday = "", comment = "", intro = "", status = "O", statusCode = "", statusText = "";
        String cookie = "", ticket = "", otp = "", cert = "";
        long certTime;
        boolean chatGptAgree;
        long profileCache = 1, buddyCache = 1, groupCache = 1;
        byte[] photo;
        final Map<String, Rel> rel = new LinkedHashMap<>();
        /** Group 0 is every user's default group: the client files new and ungrouped buddies there. */
        final Map<Integer, String> groups = new TreeMap<>(Map.of(0, "Buddies"));
        final Map<String, String[]> emoticons = new LinkedHashMap<>();
        final List<String> nickHistory = new ArrayList<>();
        /** Profile options set through CPRF (agree_phone_contact, auto_add_buddy, allow_recom). */
        final Map<String, String> options = new HashMap<>();
        /** Push options set through MOPT (force_push_cnt: the unread count the app badge shows). */
        final Map<String, String> pushOptions = new HashMap<>();
        /** Phone numbers (digits) of the user's uploaded contacts. */
        final Set<String> contactPhones = new LinkedHashSet<>();
        /** The user's tree news (GET_TREE_ALARM_LIST), newest first. */
        final List<Map<String, Object>> treeAlarms = new ArrayList<>();
    }

    /** How an owner lists another user: L listed, B blocked, N hidden, P asked to be a buddy. */
    static final class Rel {
        String cmn, alias = "";
        char flag = 'L';
        int gid;
        boolean favorite;
        long since = now();
    }

    static final class Room {
        String id, subject = "", board = "";
        boolean group, secret, self;
        final List<String> members = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final Map<String, Long> read = new HashMap<>();
        final Set<String> favorite = new LinkedHashSet<>(), caution = new LinkedHashSet<>(), left = new LinkedHashSet<>();
        /** A secret room's key as its creator encrypted it for each member (the "ek" entries). */
        final Map<String, String> keys = new HashMap<>();
        long boardSeq;

        long lastSeq() {
            return msgs.isEmpty() ? 0 : msgs.get(msgs.size() - 1).seq;
        }

        /** The last line every member has read (the room list's READ_LINE_SEQ, which the app takes for each). */
        long readByAll() {
            long seen = Long.MAX_VALUE;
            for (String cmn : members) {
                seen = Math.min(seen, read.getOrDefault(cmn, 0L));
            }
            return members.isEmpty() ? 0 : seen;
        }

        int unread(String cmn) {
            long seen = read.getOrDefault(cmn, 0L);
            int n = 0;
            for (Msg m : msgs) {
                if (m.seq > seen && !m.from.equals(cmn) && !m.deleted) {
                    n++;
                }
            }
            return n;
        }
    }

    static final class Msg {
        long seq, time;
        String from, type = "wbml", text = "", content = "", clientKey = "", event = "", head = "";
        boolean deleted;
        long deletedAt;
    }

    static final class Tree {
        String id, name, desc = "", admin;
        int state; // 0 open, 1 closing
        long created = now(), cache = now(), closeAt;
        final Map<String, TMember> members = new LinkedHashMap<>();
        final Map<Integer, String> depts = new TreeMap<>();
        final Set<String> invited = new LinkedHashSet<>(), bookmark = new LinkedHashSet<>(), muted = new LinkedHashSet<>();
        final Map<String, Moim> moims = new LinkedHashMap<>();
    }

    static final class TMember {
        String cmn, name = "", position = "", mobile = "", telephone = "", email = "", memo = "";
        int dept;
        long updated = now();
    }

    static final class Moim {
        String id, name, treeId, creator;
        long created = now();
        final Set<String> members = new LinkedHashSet<>(), bookmark = new LinkedHashSet<>(), muted = new LinkedHashSet<>();
        final List<String[]> posts = new ArrayList<>(); // id, author cmn, text, time
    }

    static final class Note {
        long seq, time;
        String owner, from, text;
        boolean read;
    }

    /** A sticker group the server sells (MELDENIA_INFO): its items are numbered 1..count. */
    static final class Sticker {
        String product, store, name;
        int list, count;
        long updated = now();
    }

    static final class Upload {
        String name, mime;
        byte[] data;
        /** The client's file kind: normal, hand (finger paint) or voice. */
        String type = "normal";
        /** The picture's size as the client gave it (img_width, img_height); 0 for other files. */
        int width, height;
    }

    /** A phone number as digits, with a leading 82 country code read as the domestic 0. */
    static String phoneKey(String phone) {
        String digits = phone.replaceAll("\\D", "");
        return digits.startsWith("82") ? "0" + digits.substring(2) : digits;
    }

    /** Other users whose phone is among the owner's uploaded contacts and who are not listed yet. */
    List<User> contactMatches(User owner) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (u != owner && !u.phone.isEmpty() && !owner.rel.containsKey(u.cmn) && owner.contactPhones.contains(phoneKey(u.phone))) {
                found.add(u);
            }
        }
        return found;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Tree> trees = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Sticker> stickers = new LinkedHashMap<>();
    /** Codes the SMS gateway stand-in "sent", by phone number; tests and /sms read them. */
    final Map<String, String> sms = new HashMap<>();
    /** Mail the server "sent" (password resets, e-mail checks), by address; /mail shows it. */
    final Map<String, String> mail = new HashMap<>();
    /** One-time tokens for the web pages, to the user's CMN. */
    final Map<String, String> webTokens = new HashMap<>();
    /** Sign-up and phone-ID sessions: token to [phone, country code, verified Y/N]. */
    final Map<String, String[]> authSessions = new HashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    String upgrade = "N";
    long seq = 100;

    private static final SecureRandom RANDOM = new SecureRandom();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    long next() {
        return ++seq;
    }

    User user(String cmn) {
        return cmn == null ? null : users.get(cmn);
    }

    /** By login ID; an ID without '@' gets the domain LIN2 appends. */
    User byId(String id) {
        if (id == null) {
            return null;
        }
        String full = id.indexOf('@') < 0 ? id + "@drabenia.com" : id;
        for (User u : users.values()) {
            if (u.id.equalsIgnoreCase(full)) {
                return u;
            }
        }
        return null;
    }

    /** By phone number, with or without the leading 0 or the country code. */
    User byPhone(String phone) {
        String p = phone == null ? "" : phone.replaceAll("\\D", "");
        for (User u : users.values()) {
            String mine = u.phone.replaceAll("\\D", "").replaceFirst("^0", "");
            if (!mine.isEmpty() && (p.replaceFirst("^0", "").equals(mine) || p.equals(u.cc + mine))) {
                return u;
            }
        }
        return null;
    }

    /** By phone number in one country: a country code that is given must be the user's. */
    User byPhone(String phone, String cc) {
        User u = byPhone(phone);
        return u == null || cc == null || cc.isEmpty() || cc.replace("+", "").equals(u.cc) ? u : null;
    }

        User addUser(String id, String pw, String name, String type) {
        User u = new User();
        long cmn = 1000 + users.size() + 1;
        while (users.containsKey(String.valueOf(cmn))) {
            cmn++;
        }
        u.cmn = String.valueOf(cmn);
        u.id = id;
        u.pw = pw;
        u.name = name;
        u.type = type;
        users.put(u.cmn, u);
        return u;
    }

    List<Session> online(String cmn) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions) {
            if (s.me != null && s.me.cmn.equals(cmn)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Tells the user's devices that their buddy list changed (NBDY), so they ask for it again. */
    void buddiesChanged(String cmn) {
        for (Session s : online(cmn)) {
            s.send(Wire.packet(Session.head("NBDY", "0"), null, false));
        }
    }

    /** Deletes the account: the user goes, and from every other user's buddies. */
    void removeUser(String cmn) {
        users.remove(cmn);
        for (User u : users.values()) {
            u.rel.remove(cmn);
        }
    }

    /** "cmn:id:name" of each user, ';'-separated, as SCOVHeader.RefInfo reads them. */
    /** The AI bot (the seed's user of type G): it never logs in; it answers in the rooms it is in. */
    User bot() {
        for (User u : users.values()) {
            if ("G".equals(u.type)) {
                return u;
            }
        }
        return null;
    }

    String refs(List<String> cmns) {
        List<String> out = new ArrayList<>();
        for (String c : cmns) {
            User u = user(c);
            out.add(u == null ? c : c + ":" + u.id + ":" + Wire.enc(u.name));
        }
        return String.join(";", out);
    }

    /** The 1:1 room of two users, the memo room of one, or a new group room. */
    Room roomFor(String sender, List<String> refs, boolean self, boolean secret) {
        List<String> members = new ArrayList<>();
        members.add(sender);
        for (String r : refs) {
            if (!members.contains(r) && users.containsKey(r)) {
                members.add(r);
            }
        }
        boolean group = members.size() > 2;
        if (!group && !secret) {
            for (Room r : rooms.values()) {
                if (!r.group && !r.secret && r.self == (self || members.size() == 1) && r.members.containsAll(members)
                        && r.members.size() == members.size()) {
                    r.left.removeAll(members);
                    return r;
                }
            }
        }
        Room r = new Room();
        r.self = self || members.size() == 1;
        r.secret = secret;
        r.group = group;
        r.id = (r.self ? "M" : secret ? "X" : group ? "G" : "S") + next();
        r.members.addAll(members);
        rooms.put(r.id, r);
        return r;
    }

    Msg post(Room room, String from, String type, String text, String content) {
        Msg m = new Msg();
        m.seq = room.msgs.isEmpty() ? 1 : room.msgs.get(room.msgs.size() - 1).seq + 1;
        m.time = now();
        m.from = from;
        m.type = type == null || type.isEmpty() ? "wbml" : type;
        m.text = text == null ? "" : text;
        m.content = content == null ? "" : content;
        room.msgs.add(m);
        room.read.put(from, m.seq);
        room.left.clear();
        return m;
    }

    void clear() {
        users.clear();
        rooms.clear();
        trees.clear();
        notes.clear();
        uploads.clear();
        stickers.clear();
        sms.clear();
        mail.clear();
        webTokens.clear();
        authSessions.clear();
        upgrade = "N";
    }

    /** Seeds the store from "kind key=value ..." lines; values use %20 for spaces. */
    void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            Map<String, String> f = new HashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                f.put(parts[i].substring(0, eq), Wire.dec(parts[i].substring(eq + 1)));
            }
            switch (parts[0]) {
                case "user": {
                    User u = new User();
                    u.cmn = f.get("cmn");
                    u.id = f.get("id");
                    u.pw = f.get("pw");
                    u.name = f.get("name");
                    u.nick = f.getOrDefault("nick", "");
                    u.phone = f.getOrDefault("phone", "");
                    u.cc = f.getOrDefault("cc", "82");
                    u.email = f.getOrDefault("email", "");
                    u.type = f.getOrDefault("type", "N");
                    u.birthday = f.getOrDefault("birthday", "");
                    u.comment = f.getOrDefault("comment", "");
                    u.otp = f.getOrDefault("otp", "");
                    users.put(u.cmn, u);
                    break;
                }
                case "group":
                    user(f.get("owner")).groups.put(Integer.parseInt(f.get("gid")), f.get("name"));
                    break;
                case "buddy": {
                    Rel r = new Rel();
                    r.cmn = f.get("cmn");
                    r.flag = f.getOrDefault("flag", "L").charAt(0);
                    r.gid = Integer.parseInt(f.getOrDefault("gid", "0"));
                    r.favorite = "Y".equals(f.get("fav"));
                    user(f.get("owner")).rel.put(r.cmn, r);
                    break;
                }
                case "room": {
                    Room r = new Room();
                    r.id = f.get("id");
                    r.members.addAll(List.of(f.get("members").split(",")));
                    r.group = r.id.startsWith("G");
                    r.self = r.id.startsWith("M");
                    r.subject = f.getOrDefault("subject", "");
                    rooms.put(r.id, r);
                    break;
                }
                case "msg":
                    post(rooms.get(f.get("room")), f.get("from"), "wbml", f.get("text"), "");
                    break;
                case "tree": {
                    Tree t = new Tree();
                    t.id = f.get("id");
                    t.name = f.get("name");
                    t.admin = f.get("admin");
                    t.depts.put(1, f.getOrDefault("dept", t.name));
                    for (String c : f.get("members").split(",")) {
                        TMember m = new TMember();
                        m.cmn = c;
                        m.name = user(c).name;
                        m.dept = 1;
                        t.members.put(c, m);
                    }
                    trees.put(t.id, t);
                    break;
                }
                case "moim": {
                    Moim m = new Moim();
                    m.treeId = f.get("tree");
                    m.id = f.get("id");
                    m.name = f.get("name");
                    m.members.addAll(List.of(f.get("members").split(",")));
                    m.creator = m.members.iterator().next();
                    trees.get(m.treeId).moims.put(m.id, m);
                    break;
                }
                case "note": {
                    Note n = new Note();
                    n.seq = next();
                    n.time = now();
                    n.owner = f.get("owner");
                    n.from = f.get("from");
                    n.text = f.get("text");
                    notes.add(n);
                    break;
                }
                case "emoticon":
                    user(f.get("owner")).emoticons.put(f.get("id"), new String[] {f.get("id"), f.get("name"), "1"});
                    break;
                case "sticker": {
                    Sticker k = new Sticker();
                    k.product = f.get("product");
                    k.store = f.get("store");
                    k.list = Integer.parseInt(f.get("list"));
                    k.name = f.get("name");
                    k.count = Integer.parseInt(f.get("count"));
                    stickers.put(k.product, k);
                    break;
                }
                case "upgrade":
                    upgrade = f.getOrDefault("type", "N");
                    break;
                default:
                    throw new IOException("unknown seed line: " + line);
            }
        }
    }
}
