// Stand-in for the messenger server (not the real one): the WGET sub-commands. Each request body
// is the "key=value&..." query BrariNorNetHandler builds; each reply is
// "WGET trid CODE TOTAL INDEX RESULT ENC length" with the body rows app.messenger.CommandRouter
// names for that code, or a JSON body ({"code","message","body"}, as the moim classes read it) for
// the tree and moim codes.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Wget {
    private final Session session;
    private final Store store;
    private final Store.User me;
    private Wire.Req req;
    private Map<String, String> q;

    Wget(Session session) {
        this.session = session;
        this.store = session.store;
        this.me = session.me;
    }

    private String q(String key) {
        return q.getOrDefault(key, "");
    }

    private void reply(int result, String body) {
        session.send(Wire.packet(Session.head("WGET", req.trid(), req.h(2), 1, 1, result, "PLN"), body, true));
    }

    private void rows(List<List<String>> rows) {
        reply(100, Wire.rows(rows));
    }

    private void row(Object... fields) {
        List<String> row = new ArrayList<>();
        for (Object f : fields) {
            row.add(String.valueOf(f));
        }
        rows(List.of(row));
    }

    /** False ends the connection (after UC3PID_UNREGISTER). */
    boolean handle(Wire.Req r) {
        req = r;
        q = Wire.query(r.text());
        String code = r.h(2);
        if (code.startsWith("UC3PID_") && !code.equals("UC3PID_SET_PASSWORD") && !code.equals("UC3PID_UNREGISTER")
                && !code.equals("UC3PID_SEND_VERIFY_EMAIL") && !code.equals("UC3PID_TAKE_OTHER_EMAIL")) {
            signUp(code);
            return true;
        }
        if (me == null) {
            reply(301, null);
            return true;
        }
        if (code.equals("UC3PID_UNREGISTER")) {
            store.removeUser(me.cmn);
            session.send(Wire.packet(Session.head("WGET", r.trid(), code, 1, 1, 100, "PLN"), null, false));
            return false;
        }
        if ((code.startsWith("WB_") && !code.startsWith("WB_EMOT")) || code.startsWith("GET_FILE")) {
            rooms(code);
        } else if (code.contains("TREE") || code.contains("MOIM") || code.equals("WRITE_MESSAGE") || code.equals("GET_TR_RECENT_MESG_LIST")
                || code.equals("MODIFY_MEMBER_PROFILE")) {
            new Trees(session, r, q).handle(code);
        } else {
            account(code);
        }
        return true;
    }

    // ---- sign-up, phone ID and password ---------------------------------------------------

    private void signUp(String code) {
        String[] auth = store.authSessions.get(q("st"));
        switch (code) {
            case "UC3PID_REQUEST_SMS_NUMBER2":
            case "UC3PID_REQUEST_SMS_NUMBER3": {
                String st = Store.token(16);
                String phone = q("phone").replaceAll("\\D", "");
                String sms = Store.digits(6);
                store.authSessions.put(st, new String[] {phone, q("cntry_cd"), "N", sms});
                store.sms.put(phone, sms);
                row(st, 1);
                return;
            }
            case "UC3PID_REQUEST_VCALL_NUMBER2":
                if (auth == null) {
                    reply(339, null);
                } else {
                    store.sms.put(auth[0], auth[3]);
                    row(q("st"), 2);
                }
                return;
            case "UC3PID_VERIFY_SMS_NUMBER2":
            case "UC3PID_VERIFY_SMS_NUMBER3": {
                if (auth == null || !auth[3].equals(q("number"))) {
                    reply(auth == null ? 339 : 614, null);
                    return;
                }
                auth[2] = "Y";
                Store.User old = store.byPhone(auth[0]);
                String dup = old == null ? "N" : "Y";
                String masked = old == null ? "%00" : Wire.enc(mask(old.email));
                if (code.endsWith("2")) {
                    row(q("st"), old == null || "P".equals(old.type) ? "%00" : old.id, dup, masked); // a member ID holding the phone
                } else {
                    row(q("st"), dup, old == null ? "%00" : old.type, masked, old == null ? 0 : 1, "Y");
                }
                return;
            }
            case "UC3PID_CHECK_PROHIBIT_NAME":
                reply(q("name").isBlank() ? 230 : 100, q("st") + "\r\n");
                return;
            case "UC3PID_CHECK_FOR_DUPLICATE_NID":
                reply(store.byId(q("nate_id")) != null ? 203 : 100, q("st") + "\r\n");
                return;
            case "UC3PID_REGISTER_PHONEID":
            case "UC3PID_REGISTER_NATE_USER": {
                if (auth == null || !"Y".equals(auth[2])) {
                    reply(339, null);
                    return;
                }
                boolean phoneId = code.endsWith("PHONEID");
                String id = phoneId ? "p!" + auth[1] + auth[0].replaceFirst("^0", "") + "@drabenia.com" : q("nate_id");
                if (store.byId(id) != null) {
                    reply(342, null);
                    return;
                }
                Store.User u = store.addUser(id.indexOf('@') < 0 ? id + "@drabenia.com" : id, q("nate_password"), q("name"), phoneId ? "P" : "N");
                u.phone = auth[0];
                u.cc = auth[1].isEmpty() ? "82" : auth[1];
                store.authSessions.remove(q("st"));
                if (phoneId) {
                    u.cookie = Store.token(24);
                    row(u.cookie, u.cmn, u.id);
                } else {
                    row(new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date())); // the day the terms were agreed
                }
                return;
            }
            case "UC3PID_AUTH_DIRECTLY": {
                Store.User u = store.byPhone(q("phone"), q("cntry_cd"));
                if (u == null) {
                    reply(300, null);
                } else if (!u.pw.equals(q("password")) || (!u.email.isEmpty() && !u.email.equalsIgnoreCase(q("email")))) {
                    reply(301, null);
                } else {
                    loginToken(u);
                }
                return;
            }
            case "UC3PID_AUTH_WITH_EMAIL": {
                Store.User u = null;
                for (Store.User x : store.users.values()) {
                    u = x.email.equalsIgnoreCase(q("email")) ? x : u;
                }
                if (u == null || !u.pw.equals(q("password"))) {
                    reply(u == null ? 300 : 301, null);
                } else {
                    loginToken(u);
                }
                return;
            }
            case "UC3PID_SEND_PWD_RESET_MAIL": {
                // by the phone, the login ID, the e-mail, or the phone of a sign-up session
                Store.User u = q.containsKey("phone") ? store.byPhone(q("phone"), q("cntry_cd")) : store.byId(q("by"));
                for (Store.User x : store.users.values()) {
                    u = u == null && !x.email.isEmpty() && (x.email.equalsIgnoreCase(q("by")) || x.email.equalsIgnoreCase(q("email"))) ? x : u;
                }
                u = u == null && auth != null ? store.byPhone(auth[0]) : u;
                if (u == null || u.email.isEmpty()) {
                    reply(300, null);
                } else {
                    u.pw = Store.token(4);
                    store.mail.put(u.email.toLowerCase(), "Your temporary password: " + u.pw);
                    reply(100, null);
                }
                return;
            }
            default:
                reply(400, null);
        }
    }

    private void loginToken(Store.User u) {
        if (u.cookie.isEmpty()) {
            u.cookie = Store.token(24);
        }
        row(u.cookie, u.cmn, u.id);
    }

    static String mask(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    // ---- account, profile, buddies, settings ----------------------------------------------

    private void account(String code) {
        switch (code) {
            case "PROF_GET_PHONE":
                row(Wire.enc(me.phone), me.options.getOrDefault("mobile_open_mode", "B"), Wire.enc(me.phone), "%00", "Y", me.phone.isEmpty() ? "N" : "Y", "Y", "Y", "Y", 0,
                        Wire.enc(me.birthday), 0, "A", "A", "N", Store.now(), me.cc, Wire.enc(me.phone), 1, 1, "Y",
                        me.options.getOrDefault("auto_add_buddy", "N"), "Y", "Y");
                return;
            case "GET_PROFILE": {
                List<List<String>> rows = new ArrayList<>();
                List<String> cmns = new ArrayList<>();
                if ("Y".equals(q("self_yn"))) {
                    cmns.add(me.cmn);
                }
                if (!q("cmn").isEmpty()) {
                    cmns.addAll(List.of(q("cmn").split(";")));
                }
                for (String cmn : cmns) {
                    Store.User u = store.user(cmn);
                    if (u != null) {
                        rows.add(profile(u));
                    }
                }
                rows(rows);
                return;
            }
            case "GET_BUDDY_PROFILE": {
                Store.User u = store.user(q("cmn"));
                u = u == null ? store.byId(q("id")) : u;
                if (u == null) {
                    reply(304, null);
                } else {
                    row(u.id, u.cmn, Wire.enc(u.name), Wire.enc(u.birthday), "N", Wire.enc(u.phone));
                }
                return;
            }
            case "GET_NICK_HISTORY": {
                List<List<String>> rows = new ArrayList<>();
                Store.User u = store.user(q("ucmn"));
                for (String nick : u == null ? List.<String>of() : u.nickHistory) {
                    rows.add(List.of(Wire.enc(nick), String.valueOf(Store.now())));
                }
                rows(rows);
                return;
            }
            case "IMG_PROF_LIST": {
                Store.User u = store.user(q("cmn"));
                rows(u == null || u.photo == null ? List.of() : List.of(List.of(u.cmn + ".jpg", "Y", String.valueOf(u.profileCache))));
                return;
            }
            case "IMG_DELETE":
                me.photo = null;
                me.profileCache = Store.now();
                reply(100, null);
                return;
            case "SEARCH_BUDDY_UC": {
                List<List<String>> found = new ArrayList<>();
                String v = q("value").toLowerCase();
                for (Store.User u : store.users.values()) {
                    boolean hit = q("key").equals("id") ? u.id.toLowerCase().startsWith(v) && !u.type.equals("P")
                            : q("key").equals("name") ? u.name.toLowerCase().contains(v)
                            : !u.phone.isEmpty() && store.byPhone(v) == u;
                    if (hit && u != me) {
                        found.add(List.of(Wire.enc(u.name), "0", u.id, u.cmn, "%00", "%00", u.type));
                    }
                }
                List<List<String>> rows = new ArrayList<>();
                rows.add(List.of("1", "50", String.valueOf(found.size()), "N"));
                rows.addAll(found);
                rows(rows);
                return;
            }
            case "ADD_BUDDY_USING_CMN": {
                List<List<String>> rows = new ArrayList<>();
                for (String cmn : q("target_cmn").split(",")) {
                    Store.User u = store.user(cmn);
                    if (u == null || u == me) {
                        rows.add(List.of(cmn, "304"));
                        continue;
                    }
                    addBuddy(u, Wire.toInt(q("gid"), 0));
                    rows.add(List.of(cmn, "100"));
                }
                rows(rows);
                return;
            }
            case "GET_BUDDYS_WITH_ID": {
                Store.User other = store.byId(q("id"));
                if (other == null || !other.pw.equals(q("password"))) {
                    reply(other == null ? 300 : 301, null);
                    return;
                }
                List<List<String>> rows = new ArrayList<>();
                for (Store.Rel rel : other.rel.values()) {
                    Store.User u = store.user(rel.cmn);
                    rows.add(List.of("B", u.cmn, u.id, Wire.enc(u.name), String.valueOf(session.presence(u))));
                }
                rows(rows);
                return;
            }
            case "RECOMMEND": {
                List<List<String>> found = new ArrayList<>();
                for (Store.User u : store.users.values()) {
                    Store.Rel theirs = u.rel.get(me.cmn);
                    if (u != me && theirs != null && theirs.flag == 'L' && !me.rel.containsKey(u.cmn)) {
                        found.add(List.of("B", u.cmn, Wire.enc(u.name), "%00", String.valueOf(session.presence(u)), "L",
                                String.valueOf(theirs.since), "0", "N", "0", u.type, "%00", "Y", Wire.enc(u.phone)));
                    }
                }
                // Users found in the uploaded contacts come with condition E.
                for (Store.User u : store.contactMatches(me)) {
                    if (u.rel.get(me.cmn) == null || u.rel.get(me.cmn).flag != 'L') {
                        found.add(List.of("E", u.cmn, Wire.enc(u.name), "%00", String.valueOf(session.presence(u)), "L",
                                String.valueOf(Store.now()), "0", "N", "0", u.type, "%00", "Y", Wire.enc(u.phone)));
                    }
                }
                List<List<String>> rows = new ArrayList<>();
                rows.add(List.of(String.valueOf(found.size()), String.valueOf(found.size()), "1", String.valueOf(Store.now()), "0", "N"));
                rows.addAll(found);
                rows(rows);
                return;
            }
            case "UC_UPGRADE_INFO":
                rows(store.upgrade.equals("N") ? List.of()
                        : List.of(List.of(store.upgrade, session.langOs.isEmpty() ? "%00" : session.langOs, "99.0",
                                Wire.enc("A new version is available."), Wire.enc(session.server.httpUrl() + "/market"), "%00",
                                String.valueOf(Store.now()), "Y")));
                return;
            case "UC_BBSLIST":
                rows(List.of(List.of("1"), List.of("1", Wire.enc("Welcome to the messenger"), Wire.enc(session.server.httpUrl() + "/notice/1"),
                        String.valueOf(Store.now()))));
                return;
            case "GET_CONFIG_AD":
                row("list_top", "N", "%00");
                return;
            case "GET_CONFIG_MDP_CLIENT": {
                // The client configuration (ValdaTiaDto's JSON): the AI bot the chat offers, and an event of this week.
                Store.User bot = store.bot();
                String web = session.server.httpUrl();
                reply(100, Trees.json(Trees.map("ver", 1, "chat_gpt", bot == null ? null : Trees.map("profile_enable", true,
                        "cmn", bot.cmn, "email_id", bot.id, "name", bot.name, "hide_option_enable", false, "profile_img_seq", 0,
                        "title", bot.name, "group_enable", false), "event", List.of(Trees.map("event_id", 1, "img_url", web + "/ad/banner.png",
                        "landing_url", web + "/ad/event", "popup_display_yn", "Y", "event_type", "GENERAL", "hide_type", "SEVEN",
                        "startdate", Store.now() - 86400, "enddate", Store.now() + 6 * 86400)))));
                return;
            }
            case "GET_MELDENIA2_PKG": {
                // The sticker groups, one JSON object each under MeldeniaGroupData's field names.
                List<Object> groups = new ArrayList<>();
                for (Store.Sticker k : store.stickers.values()) {
                    groups.add(Trees.map("listNo", k.list, "storeSeq", k.store, "productSeq", k.product, "productNm", k.name,
                            "meldeniaImgT", session.server.httpUrl() + "/sticker/" + k.product + "/0.png", "meldeniaCnt", k.count,
                            "updateUTC", k.updated, "metaUpdateUTC", k.updated, "locType", "L"));
                }
                reply(100, Trees.json(Trees.map("code", "100", "message", "OK", "body", Trees.map("list", groups))));
                return;
            }
            case "GET_MELDENIA2_SHT": {
                // One group's stickers, as the "ct" array a sticker message carries (SCOVMeldeniaContent).
                Store.Sticker k = store.stickers.get(q("product_seq"));
                if (k == null) {
                    reply(404, null);
                    return;
                }
                List<Object> items = new ArrayList<>();
                for (int i = 1; i <= k.count; i++) {
                    String url = session.server.httpUrl() + "/sticker/" + k.product + "/" + i + ".png";
                    items.add(Trees.map("seq.prdt", k.product, "seq.stre", k.store, "index", String.valueOf(i), "name", k.name + i,
                            "url.multi", url, "url.single", url, "width", "100", "height", "100", "frame", "1"));
                }
                reply(100, Trees.json(Trees.map("code", "100", "message", "OK", "body", Trees.map("ct", items))));
                return;
            }
            case "GET_ONETIME_TOKEN": {
                String token = Store.token(16);
                store.webTokens.put(token, me.cmn);
                row(token);
                return;
            }
            case "SECMSG_CERTIFICATE":
                if (!q("public_key").isEmpty()) {
                    try {
                        me.cert = Certs.issue(session.server, q("public_key"), me.id);
                        me.certTime = Store.now();
                    } catch (Exception e) {
                        reply(400, null);
                        return;
                    }
                }
                row(me.cmn, me.certTime, me.cert.isEmpty() ? "%00" : me.cert, "Y", me.certTime, Wire.enc(session.langOs), Wire.enc(session.model));
                return;
            case "UC3_SEND_AUTH_SMS": {
                String sms = Store.digits(6);
                store.sms.put(q("phone").replaceAll("\\D", ""), sms);
                store.authSessions.put("phone:" + me.cmn, new String[] {q("phone").replaceAll("\\D", ""), q("cntry_cd"), "N", sms});
                row(1);
                return;
            }
            case "AUTH_RES_SMS2": {
                String[] auth = store.authSessions.get("phone:" + me.cmn);
                if (auth == null || !auth[3].equals(q("auth_num"))) {
                    reply(614, null);
                } else {
                    me.phone = auth[0];
                    me.cc = auth[1].isEmpty() ? me.cc : auth[1];
                    store.authSessions.remove("phone:" + me.cmn);
                    reply(100, null);
                }
                return;
            }
            case "UC3PID_SET_PASSWORD":
                if (!me.pw.equals(q("old_password"))) {
                    reply(301, null);
                } else {
                    me.pw = q("new_password");
                    reply(100, null);
                }
                return;
            case "UC3PID_SEND_VERIFY_EMAIL":
            case "UC3PID_TAKE_OTHER_EMAIL": {
                for (Store.User u : store.users.values()) {
                    if (u != me && u.email.equalsIgnoreCase(q("email")) && code.endsWith("EMAIL") && code.contains("VERIFY")) {
                        reply(343, Wire.enc(u.id) + "\r\n");
                        return;
                    }
                }
                me.waitEmail = q("email");
                String token = Store.token(8);
                store.webTokens.put(token, me.cmn);
                store.mail.put(me.waitEmail.toLowerCase(), session.server.httpUrl() + "/verify?token=" + token);
                reply(100, code.contains("VERIFY") ? "%00\r\n" : null);
                return;
            }
            case "NOTE_LIST_BY_GROUP":
            case "RNOTE_LIST":
                reply(100, notes());
                return;
            case "READ_CONFIRM": {
                for (Store.Note n : store.notes) {
                    n.read |= n.owner.equals(me.cmn) && q("seq").contains(String.valueOf(n.seq));
                }
                reply(100, notes());
                return;
            }
            case "NOTE_DEL": {
                int before = store.notes.size();
                store.notes.removeIf(n -> n.owner.equals(me.cmn) && String.valueOf(n.seq).equals(q("seq")));
                row(before - store.notes.size());
                return;
            }
            case "NOTE_MCOUNT": {
                long last = 0;
                int unread = 0;
                for (Store.Note n : store.notes) {
                    if (n.owner.equals(me.cmn)) {
                        last = Math.max(last, n.seq);
                        unread += n.read ? 0 : 1;
                    }
                }
                row(last, unread);
                return;
            }
            case "NOTE_DENY_ACTION":
                row(Wire.enc(q("denyflag")));
                return;
            case "WB_EMOT_IMG_LIST":
            case "WB_EMOT_IMG_COPY_BUDDY":
            case "WB_EMOT_IMG_DELETE": {
                Store.User buddy = store.user(q("buddy_cmn"));
                String[] copy = buddy == null ? null : buddy.emoticons.get(q("eid"));
                if (code.endsWith("COPY_BUDDY") && copy == null) {
                    reply(304, null);
                    return;
                } else if (copy != null) {
                    me.emoticons.put(copy[0], new String[] {copy[0], q("ename").isEmpty() ? copy[1] : q("ename"), copy[2]});
                } else if (code.endsWith("DELETE")) {
                    me.emoticons.remove(q("eid"));
                }
                List<List<String>> rows = new ArrayList<>();
                rows.add(List.of(String.valueOf(me.emoticons.size())));
                for (String[] e : me.emoticons.values()) {
                    rows.add(List.of(e[0], Wire.enc(e[1]), e[2]));
                }
                rows(rows);
                return;
            }
            case "PRIVACY_GET_AGREE":
                // consent kept per service code; none given yet is "not found"
                reply(me.options.containsKey("privacy_" + q("service_sub")) ? 100 : 404, null);
                return;
            case "PRIVACY_SET_AGREE":
                me.options.put("privacy_" + q("service_sub"), "Y");
                reply(100, null);
                return;
            case "CHATGPT_AGREE":
                me.chatGptAgree = true;
                reply(100, null);
                return;
            case "CHATGPT_GUIDE_MASSAGE": {
                // the bot's guide, posted in the asker's room with it
                Store.User bot = store.bot();
                if (bot == null || !bot.cmn.equals(q("cmnChatGPT"))) {
                    reply(404, null);
                    return;
                }
                new Chat(store, bot, null).direct(store.roomFor(me.cmn, List.of(bot.cmn), false, false),
                        "Hello, I am " + bot.name + ". Send me a message and I will answer it.");
                reply(100, null);
                return;
            }
            default:
                // acknowledgements the client only waits for: reports, votes...
                reply(100, null);
        }
    }

    /** Adds u as a listed buddy and tells u, if online, that someone asked. */
    private void addBuddy(Store.User u, int gid) {
        Store.Rel rel = me.rel.computeIfAbsent(u.cmn, c -> new Store.Rel());
        rel.cmn = u.cmn;
        rel.flag = 'L';
        rel.gid = me.groups.containsKey(gid) ? gid : rel.gid;
        me.buddyCache = Store.now();
        if (!u.rel.containsKey(me.cmn)) {
            Store.Rel asked = new Store.Rel();
            asked.cmn = me.cmn;
            asked.flag = 'P';
            u.rel.put(me.cmn, asked);
            u.buddyCache = Store.now();
            store.buddiesChanged(u.cmn);
        }
    }

    private List<String> profile(Store.User u) {
        boolean self = u == me;
        return List.of(u.cmn, Wire.enc(u.email), u.type, u.phone.isEmpty() ? "N" : "Y", u.cc, Wire.enc(self ? u.phone : ""),
                Wire.enc(self ? u.phone : ""), "%00", u.type.equals("P") ? "%00" : u.id, Wire.enc(u.birthday), "0", "0",
                Wire.enc(u.intro), Wire.enc(u.name), "Y", "Y", "N", "Y", "Y", "A", "A", "A", "N", "%00", "%00", "N", "0", "0", "0", "0",
                "N", Wire.enc(u.email), Wire.enc(u.waitEmail), "Y", "N", "0", "1", "1", "Y", "Y", u.chatGptAgree ? "Y" : "N");
    }

    /** Notes as "seq from time read text" rows after a count row. */
    private String notes() {
        List<List<String>> rows = new ArrayList<>();
        for (Store.Note n : store.notes) {
            if (n.owner.equals(me.cmn)) {
                Store.User from = store.user(n.from);
                rows.add(List.of(String.valueOf(n.seq), from == null ? n.from : from.id, String.valueOf(n.time), n.read ? "Y" : "N",
                        Wire.enc(n.text)));
            }
        }
        rows.add(0, List.of(String.valueOf(rows.size())));
        return Wire.rows(rows);
    }

    // ---- rooms, messages, file box ------------------------------------------------------

    private List<Store.Room> myRooms() {
        List<Store.Room> list = new ArrayList<>();
        for (Store.Room r : store.rooms.values()) {
            if (r.members.contains(me.cmn) && !r.left.contains(me.cmn)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparingLong((Store.Room r) -> r.msgs.isEmpty() ? 0 : r.msgs.get(r.msgs.size() - 1).time).reversed());
        return list;
    }

    private Store.Room room() {
        Store.Room r = store.rooms.get(q("rid"));
        return r != null && r.members.contains(me.cmn) ? r : null;
    }

    private List<String> roomRow(Store.Room r, boolean info) {
        Store.Msg last = r.msgs.isEmpty() ? null : r.msgs.get(r.msgs.size() - 1);
        List<String> row = new ArrayList<>(List.of(r.id));
        if (info) {
            row.add(String.join(";", r.members));
        }
        row.addAll(List.of(String.valueOf(last == null ? 0 : last.time), store.refs(r.members), String.valueOf(r.unread(me.cmn)),
                String.valueOf(r.readByAll()), "0", String.valueOf(r.lastSeq()), String.valueOf(last == null ? 0 : last.time),
                last == null ? "%00" : store.refs(List.of(last.from)), last == null || last.deleted ? "%00" : Wire.enc(last.text),
                last == null ? "%00" : Wire.enc(last.type), last != null && last.type.startsWith("file") ? "Y" : "N", r.group ? "Y" : "N",
                "Y", last == null ? "Y" : "N", "N", "N", r.boardSeq > 0 ? "Y" : "N", String.valueOf(r.lastSeq()),
                r.favorite.contains(me.cmn) ? "Y" : "N", "N", Wire.enc(r.subject), "MESG", "0", r.secret ? "Y" : "N",
                r.caution.contains(me.cmn) ? "Y" : "N"));
        return row;
    }

    private List<String> msgRow(Store.Room r, Store.Msg m) {
        Map<String, String> h = Chat.header(m.head);
        String sub = m.type.equals("sys/invt") ? "INVT" : m.type.equals("sys/quit") ? "QUIT" : "MESG";
        return List.of(r.id, String.valueOf(m.seq), String.valueOf(m.time), String.valueOf(m.deleted ? m.deletedAt : m.time),
                store.refs(List.of(m.from)), store.refs(r.members), m.from.equals(me.cmn) ? "Y" : "N", sub,
                Wire.enc(m.deleted ? "wbml/delete" : m.type), m.deleted ? "%00" : Wire.enc(m.text), m.deleted ? "%00" : Wire.enc(m.content),
                Wire.enc(h.get("ft")), Wire.enc(m.event), Wire.enc(h.get("al")), String.valueOf(fileKeys(m.content).size()), "Y",
                Wire.enc(m.clientKey), "%00");
    }

    private static List<String> fileKeys(String content) {
        List<String> keys = new ArrayList<>();
        Matcher k = Pattern.compile("\"key\"\\s*:\\s*\"([^\"]+)\"").matcher(content);
        while (k.find()) {
            keys.add(k.group(1));
        }
        return keys;
    }

    private void rooms(String code) {
        Store.Room room = room();
        int count = Math.max(Wire.toInt(q("count"), 30), 1);
        int page = Math.max(Wire.toInt(q("page"), 1), 1);
        List<List<String>> rows = new ArrayList<>();
        switch (code) {
            case "WB_GET_ROOM_LIST":
            case "WB_SEARCH_NEW": {
                long since = Wire.toLong(q("client_timestamp"), 0);
                String key = q("keyword").toLowerCase();
                List<Store.Room> hits = new ArrayList<>();
                int unread = 0;
                for (Store.Room r : myRooms()) {
                    unread += r.unread(me.cmn);
                    long changed = r.msgs.isEmpty() ? 0 : r.msgs.get(r.msgs.size() - 1).time;
                    boolean match = code.equals("WB_GET_ROOM_LIST") ? changed >= since || "B".equals(q("direction"))
                            : "message".equals(q("keytype")) ? r.msgs.stream().anyMatch(m -> !m.deleted && m.text.toLowerCase().contains(key))
                            : r.subject.toLowerCase().contains(key) || store.refs(r.members).toLowerCase().contains(key);
                    if (match && (!"Y".equals(q("unread_only")) || r.unread(me.cmn) > 0)) {
                        hits.add(r);
                    }
                }
                int from = Math.min((page - 1) * count, hits.size()), to = Math.min(from + count, hits.size());
                rows.add(List.of(String.valueOf(to - from), String.valueOf(page), to < hits.size() ? "Y" : "N", String.valueOf(unread),
                        String.valueOf(Store.now())));
                for (Store.Room r : hits.subList(from, to)) {
                    rows.add(roomRow(r, false));
                }
                break;
            }
            case "WB_GET_ROOM_INFO":
                if (room == null) {
                    reply(404, null);
                    return;
                }
                rows.add(List.of("1"));
                rows.add(roomRow(room, true));
                break;
            case "WB_UNREAD_COUNT": {
                int total = 0;
                for (Store.Room r : myRooms()) {
                    total += r.unread(me.cmn);
                    rows.add(List.of(r.id, String.valueOf(r.unread(me.cmn))));
                }
                rows.add(0, List.of(String.valueOf(total)));
                break;
            }
            case "WB_GET_MSG":
            case "WB_GET_MSG2":
            case "WB_GET_MENTION_MESG":
            case "WB_GET_MENTION_MESG_ALL":
            case "WB_SEARCH_RMESG": {
                if (room == null && !code.startsWith("WB_GET_MENTION")) {
                    reply(404, null);
                    return;
                }
                List<Store.Room> scope = room != null ? List.of(room) : myRooms();
                List<String[]> hits = new ArrayList<>();
                long seq = Wire.toLong(q("client_line_seq"), 0);
                boolean forward = "F".equals(q("direction"));
                List<String> wanted = List.of(q("line_seq").split(";"));
                for (Store.Room r : scope) {
                    for (Store.Msg m : r.msgs) {
                        boolean take;
                        switch (code) {
                            case "WB_GET_MSG":
                                take = seq <= 0 || (forward ? m.seq > seq : m.seq <= seq);
                                break;
                            case "WB_GET_MSG2":
                                take = wanted.contains(String.valueOf(m.seq));
                                break;
                            case "WB_SEARCH_RMESG":
                                take = !m.deleted && m.text.toLowerCase().contains(q("keyword").toLowerCase());
                                break;
                            default:
                                take = !m.deleted && m.type.contains("mention") && m.content.contains(me.cmn);
                        }
                        if (take) {
                            hits.add(new String[] {r.id, String.valueOf(m.seq)});
                        }
                    }
                }
                if (code.equals("WB_GET_MSG") && !forward && hits.size() > count) {
                    hits = hits.subList(hits.size() - count, hits.size());
                } else if (hits.size() > count && !code.equals("WB_GET_MSG2")) {
                    hits = hits.subList(0, count);
                }
                if (code.equals("WB_SEARCH_RMESG")) {
                    rows.add(List.of(room.id, String.valueOf(hits.size()), String.valueOf(page), "N"));
                    for (String[] hit : hits) {
                        rows.add(List.of(hit[1]));
                    }
                    break;
                }
                rows.add(code.equals("WB_GET_MENTION_MESG_ALL") ? List.of(String.valueOf(hits.size()), String.valueOf(page), "N")
                        : List.of(String.valueOf(code.equals("WB_GET_MSG") ? room.msgs.size() : hits.size())));
                for (String[] hit : hits) {
                    Store.Room r = store.rooms.get(hit[0]);
                    for (Store.Msg m : r.msgs) {
                        if (String.valueOf(m.seq).equals(hit[1])) {
                            List<String> row = new ArrayList<>(msgRow(r, m));
                            if (code.equals("WB_GET_MSG2")) {
                                row.remove(16);
                                row.remove(14);
                            }
                            rows.add(row);
                        }
                    }
                }
                break;
            }
            case "WB_GET_JOINER_INFO":
                for (String rid : q("rid").split(";")) {
                    Store.Room r = store.rooms.get(rid);
                    if (r != null && r.members.contains(me.cmn)) {
                        rows.add(List.of(r.id, store.refs(r.members)));
                    }
                }
                break;
            case "WB_DEL_ROOM":
            case "WB_QUIT_SECURE_ROOM":
                if (room == null && code.equals("WB_DEL_ROOM")) {
                    room = store.rooms.get(q("rid")); // a group room she has just quit, no longer a member
                }
                if (room == null) {
                    reply(404, null);
                    return;
                }
                room.left.add(me.cmn);
                if (code.equals("WB_QUIT_SECURE_ROOM")) {
                    room.members.remove(me.cmn);
                }
                rows.add(List.of(room.id, "0", String.valueOf(myRooms().size())));
                break;
            case "WB_ROOM_MARK":
            case "WB_ROOM_CAUTIONMARK":
            case "WB_ROOM_SUBJECT":
            case "WB_SET_PERM":
            case "WB_BAN_ROOM":
                if (room == null) {
                    reply(404, null);
                    return;
                }
                if (code.equals("WB_ROOM_MARK")) {
                    mark(room.favorite, q("favorite_yn"));
                } else if (code.equals("WB_ROOM_CAUTIONMARK")) {
                    mark(room.caution, q("caution_yn"));
                } else if (code.equals("WB_ROOM_SUBJECT")) {
                    room.subject = q("subject");
                } else if (code.equals("WB_BAN_ROOM")) {
                    // cmn and id name the member taken out; she leaves as by her own QUIT, told to the room
                    Store.User out = store.user(q("cmn"));
                    if (out == null || !room.group || !room.members.contains(out.cmn)) {
                        reply(404, null);
                        return;
                    }
                    new Chat(store, out, null).quit(room);
                }
                reply(100, null);
                return;
            case "WB_DEL_MESSAGE":
            case "WB_READ_BOMB_MSG": {
                if (room == null) {
                    reply(404, null);
                    return;
                }
                for (Store.Msg m : room.msgs) {
                    if (String.valueOf(m.seq).equals(q("line_seq")) && (code.equals("WB_DEL_MESSAGE") || "Y".equals(q("del_yn")))
                            && (m.from.equals(me.cmn) || code.equals("WB_READ_BOMB_MSG"))) {
                        m.deleted = true;
                        m.deletedAt = Store.now();
                    }
                }
                rows.add(List.of(room.id, q("line_seq")));
                break;
            }
            case "WB_GET_DELETED_MESSAGES": {
                long from = Wire.toLong(q("start_time"), 0), last = from;
                List<List<String>> found = new ArrayList<>();
                for (Store.Room r : myRooms()) {
                    for (Store.Msg m : r.msgs) {
                        if (m.deleted && m.deletedAt >= from) {
                            found.add(List.of(r.id, String.valueOf(m.seq)));
                            last = Math.max(last, m.deletedAt);
                        }
                    }
                }
                rows.add(List.of(String.valueOf(last)));
                rows.addAll(found);
                break;
            }
            case "WB_SET_BOARD":
                if (room == null) {
                    reply(404, null);
                    return;
                }
                room.boardSeq = "Y".equals(q("board_yn")) ? Wire.toLong(q("line_seq"), 0) : 0;
                room.board = me.cmn;
                rows.add(List.of(room.id, room.boardSeq > 0 ? "Y" : "N", String.valueOf(room.boardSeq)));
                break;
            case "WB_GET_BOARD": {
                if (room == null) {
                    reply(404, null);
                    return;
                }
                rows.add(List.of(room.boardSeq > 0 ? "1" : "0"));
                for (Store.Msg m : room.msgs) {
                    if (m.seq == room.boardSeq) {
                        rows.add(List.of(room.id, String.valueOf(room.boardSeq), String.valueOf(m.seq), String.valueOf(m.time),
                                store.refs(List.of(m.from)), m.from.equals(me.cmn) ? "Y" : "N", Wire.enc(m.type), Wire.enc(m.text),
                                Wire.enc(m.content), "%00", room.board));
                    }
                }
                break;
            }
            case "WB_GET_FILEBOX":
            case "WB_DEL_FILEBOX":
                fileBox(code, room, rows);
                break;
            case "GET_FILE_UP_URL": {
                String token = Store.token(12);
                store.webTokens.put(token, me.cmn);
                rows.add(List.of(session.server.httpUrl() + "/action/Up.do", token));
                break;
            }
            case "GET_FILE_FWD":
            case "GET_FILES_FWD": {
                Store.Upload up = store.uploads.get(q("key"));
                if (up == null) {
                    reply(404, null);
                    return;
                }
                reply(100, Web.uploadJson(session.server, q("key"), up).replace(" ", "\\u0020") + "\r\n");
                return;
            }
            default:
                reply(100, null);
                return;
        }
        rows(rows);
    }

    private void mark(java.util.Set<String> set, String yn) {
        if ("Y".equals(yn)) {
            set.add(me.cmn);
        } else {
            set.remove(me.cmn);
        }
    }

    /** Files sent in the user's rooms (one row per attached file), or deletes some of them. */
    private void fileBox(String code, Store.Room only, List<List<String>> rows) {
        List<List<String>> found = new ArrayList<>();
        String del = q("files") + ";" + q("rid") + ":" + q("line_seq") + ":" + q("attach_no");
        for (Store.Room r : only != null ? List.of(only) : myRooms()) {
            for (Store.Msg m : r.msgs) {
                List<String> keys = fileKeys(m.content);
                for (int i = 0; i < keys.size(); i++) {
                    Store.Upload up = store.uploads.get(keys.get(i));
                    if (up == null || m.deleted) {
                        continue;
                    }
                    if (code.equals("WB_DEL_FILEBOX")) {
                        if (del.contains(r.id + ":" + m.seq)) {
                            store.uploads.remove(keys.get(i));
                            found.add(List.of(r.id, String.valueOf(m.seq), "1"));
                        }
                        continue;
                    }
                    String url = session.server.httpUrl() + "/file/" + keys.get(i);
                    found.add(List.of(r.id, String.valueOf(m.seq), String.valueOf(i + 1), String.valueOf(m.time),
                            String.valueOf(m.time + 30L * 86400), "Y", m.from.equals(me.cmn) ? "Y" : "N", store.refs(List.of(m.from)),
                            store.refs(r.members), Wire.enc(m.type), Wire.enc(m.text), "%00", "%00", "N", "%00", keys.get(i), up.type,
                            Wire.enc(up.mime), url, url, "%00", "N", String.valueOf(up.data.length), Wire.enc(up.name), Wire.enc(up.name),
                            "1", "%00", "%00", "N"));
                }
            }
        }
        rows.add(code.equals("WB_DEL_FILEBOX") ? List.of(String.valueOf(found.size()))
                : List.of(String.valueOf(found.size()), "1", "N", String.valueOf(Store.now())));
        rows.addAll(found);
    }
}
