// Stand-in for the messenger server (not the real one): one client connection to the session
// server. Its commands and replies follow what lib.net.DPNetHandler sends and what
// app.messenger.CommandRouter reads back.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * A connection thread that reads one request at a time and handles it under the store's lock, so
 * handlers of different sessions never run at once. Sends lock only this session's output stream.
 * The device fields that LIN2 fills in are later read by the MLST and KILS handlers of the same
 * user's other sessions.
 */
final class Session implements Runnable {
    final StandInServer server;
    final Store store;
    final Socket socket;
    private final OutputStream out;
    Store.User me;
    /**
     * dpKey starts as Store.token(8) and is replaced in lin2 when the client sends a location key;
     * KILS picks the session to end by this value.
     */
    String dpKey = Store.token(8), model = "", os = "", langOs = "", pcid = "";
    /**
     * Only two mobile sessions of one user clash at login. upgradeNews is set after LIN2 when
     * store.upgrade is "O", and it makes the next request send a BATC first.
     */
    boolean mobile = true, upgradeNews;
    /**
     * Volatile because kill can be called on another session's thread while this thread's read
     * loop checks the flag.
     */
    volatile boolean killed;
    /**
     * Set at login from Store.now() and reported for each device by MLST.
     */
    long since;

    Session(StandInServer server, Socket socket) throws IOException {
        this.server = server;
        this.store = server.store;
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    @Override
    public void run() {
        // store.sessions holds this session from before the first read until the loop ends,
        // whichever way it ends, because the removal is in finally.
        store.sessions.add(this);
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            Wire.Req r;
            while ((r = Wire.read(in)) != null) {
                // After a kill, requests are still read and dropped until the delayed close, so
                // the client is not reset before it handles the KILL.
                if (killed) {
                    continue;
                }
                boolean keep;
                // Handlers read and change the shared Store and send to other sessions, so each
                // handler runs under the single store lock.
                synchronized (store) {
                    keep = handle(r);
                }
                // A false result, which LOUT gives, leaves the try block and closes the socket.
                if (!keep) {
                    break;
                }
            }
        } catch (IOException closed) {
            // the client went away
        } finally {
            store.sessions.remove(this);
        }
    }

    /** Writes a whole packet; pushes from other sessions use the same lock. */
    void send(byte[] packet) {
        // Locking on the stream keeps a push written from another session's thread from
        // interleaving its bytes with this session's own reply.
        synchronized (out) {
            try {
                out.write(packet);
                out.flush();
            } catch (IOException e) {
                // After a failed write the socket is closed, so the next read in run throws, the
                // loop ends and the session is removed.
                close();
            }
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /**
     * The request's command and trid come back first, then the given fields, then the body written
     * with its length.
     */
    private void reply(Wire.Req r, String body, Object... fields) {
        send(Wire.packet(head(r.cmd(), r.trid(), fields), body, true));
    }

    private void replyNoLength(Wire.Req r, Object... fields) {
        send(Wire.packet(head(r.cmd(), r.trid(), fields), null, false));
    }

    /** A failure: a status code in place of the command, and no body. */
    private void status(Wire.Req r, int code, Object... fields) {
        // The code takes the command's place, e.g. status(r, 301) sends the header "301", trid and
        // any fields.
        send(Wire.packet(head(String.valueOf(code), r.trid(), fields), null, false));
    }

    /**
     * Each field goes through String.valueOf, so ints and chars (such as cbdy's sub) are sent as
     * text, and null is sent as "null".
     */
    static List<String> head(String first, String trid, Object... fields) {
        List<String> h = new ArrayList<>(List.of(first, trid));
        for (Object f : fields) {
            h.add(String.valueOf(f));
        }
        return h;
    }

    /** Handles one request; false ends the connection. */
    boolean handle(Wire.Req r) {
        String cmd = r.cmd();
        // Tracing is on whenever the system property standin.trace is set, whatever its value.
        if (System.getProperty("standin.trace") != null) System.out.println("STANDIN <- " + cmd);
        // This runs before dispatch, so the BATC goes ahead of the reply to the first request
        // after LIN2. A repeated LIN2 is skipped because lin2 sets the flag again from
        // store.upgrade.
        if (upgradeNews && !cmd.equals("LIN2")) {
            // an optional upgrade is out: once the client is signed in, the batch command has it fetch the info
            upgradeNews = false;
            send(Wire.packet(head("BATC", "0", "Y", "1", "W_UPGRD"), null, true));
        }
        // LIN2, LIN3, MRES and WGET are served before sign-in, and MRES gets no answer. Any other
        // command without a signed-in user gets status 301 and the connection stays open.
        if (cmd.equals("LIN2")) {
            return lin2(r);
        } else if (cmd.equals("LIN3")) {
            return lin3(r);
        } else if (cmd.equals("MRES")) {
            return true;
        } else if (cmd.equals("WGET")) {
            return new Wget(this).handle(r);
        } else if (me == null) {
            status(r, 301);
            return true;
        }
        switch (cmd) {
            case "LOUT":
                replyNoLength(r);
                // LOUT is answered first, then the false result ends the loop and closes the
                // socket.
                return false;
            case "LSTA":
                reply(r, lsta(), 1, 1, "PLN");
                return true;
            case "QBST":
                reply(r, qbst(r.h(3)), 1, 1, "PLN");
                return true;
            case "QBBL":
            case "QBHL":
                // QBBL lists blocked relations ('B'); QBHL lists hidden ones ('N'), which CBDY D
                // sets.
                reply(r, flagged(cmd.equals("QBBL") ? 'B' : 'N'), 1, 1);
                return true;
            case "QBDY":
                // Only the first body row is read, as the list of ids or cmns.
                reply(r, qbdy(r.rows().get(0)), "PLN");
                return true;
            case "MPRB":
                reply(r, mprb(r.text()), "PLN");
                return true;
            case "SPLT":
                splt(r);
                return true;
            case "CBDY":
                cbdy(r);
                return true;
            case "CGRP":
                cgrp(r);
                return true;
            case "CBCT": {
                Store.Rel rel = relById(r.h(2));
                if (rel == null) {
                    status(r, 304);
                } else {
                    // Bumping buddyCache makes QBST report the client's cached list as stale.
                    rel.alias = Wire.dec(r.h(3));
                    me.buddyCache = Store.now();
                    replyNoLength(r);
                }
                return true;
            }
            case "CNIK":
                // The old nick is kept in nickHistory before it is replaced.
                me.nickHistory.add(me.nick);
                me.nick = Wire.dec(r.h(2));
                replyNoLength(r);
                return true;
            case "CSTA":
                me.statusCode = Wire.dec(r.h(2));
                me.statusText = Wire.dec(r.h(3));
                replyNoLength(r);
                return true;
            case "ONST":
                me.status = r.h(2);
                reply(r, null, me.status);
                return true;
            case "FUPT": {
                Store.Rel rel = relById(r.h(3));
                if (rel == null) {
                    status(r, 304);
                } else {
                    // Any second field other than "ADD" clears the favorite mark.
                    rel.favorite = r.h(2).equals("ADD");
                    replyNoLength(r, r.h(2), r.h(3));
                }
                return true;
            }
            case "MTIC":
                reply(r, me.ticket + "\r\n" + me.cookie + "\r\n");
                return true;
            case "INVK":
                replyNoLength(r);
                return true;
            case "MOPT":
                // Each line is split at its first '='. Lines without '=', or starting with it, are
                // skipped, and a later duplicate key overwrites an earlier one.
                for (String line : r.text().split("\r\n")) {
                    if (line.indexOf('=') > 0) {
                        me.pushOptions.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
                    }
                }
                reply(r, null, r.h(2));
                return true;
            case "STAT":
                reply(r, null);
                return true;
            case "CPRF":
                cprf(r);
                return true;
            case "MLST":
                mlst(r);
                return true;
            case "KILS":
                kils(r);
                return true;
            case "SCOV":
                // Each SCOV gets a new Chat bound to this session, so its pushes skip this
                // connection but reach the user's other devices.
                new Chat(store, me, this).handle(r);
                return true;
            case "PTOP":
                // Forwarded to each live session of the user named by header field 3 (an id or a
                // cmn), with header fields from index 2 up to, but not including, the last, and
                // the body as text.
                for (Session s : store.online(cmnOf(r.h(3)))) {
                    s.send(Wire.packet(head("PTOP", "0", (Object[]) Arrays.copyOfRange(r.head, 2, r.head.length - 1)), r.text(), true));
                }
                return true;
            default:
                status(r, 400);
                return true;
        }
    }

    /**
     * The value is tried as a cmn first, then as an id; the result is "" when neither matches.
     */
    private String cmnOf(String idOrCmn) {
        Store.User u = store.user(idOrCmn);
        if (u == null) {
            u = store.byId(idOrCmn);
        }
        return u == null ? "" : u.cmn;
    }

    private Store.Rel relById(String idOrCmn) {
        return me.rel.get(cmnOf(idOrCmn));
    }

    // ---- login --------------------------------------------------------------------------

    private boolean lin2(Wire.Req r) {
        Store.User u = store.byId(r.h(2));
        // the password goes out unencoded: a password with spaces spans several of the 15 fields
        String[] raw = r.rows().get(0);
        // Example: the password "a b c" arrives split, so raw has 17 fields, extra is 2, p[0]
        // joins raw[0..2] into "a b c", and raw[3..16] fill p[1..14]. With 15 fields or fewer,
        // extra is 0 and p is a plain copy of raw.
        int extra = Math.max(raw.length - 15, 0);
        String[] p = new String[raw.length - extra];
        p[0] = String.join(" ", Arrays.copyOfRange(raw, 0, extra + 1));
        System.arraycopy(raw, extra + 1, p, 1, p.length - 1);
        String password = p[0];
        // The login type defaults to PLN when only the password was sent.
        String type = p.length > 1 ? p[1] : "PLN";
        if (u == null) {
            status(r, 300);
            return true;
        }
        boolean ok;
        // TKN accepts only the cookie; OTP accepts the one-time password once and then clears it;
        // PH2 accepts the password or the cookie; any other type accepts only the password. An
        // empty cookie or OTP never matches.
        switch (type) {
            case "TKN":
                ok = !u.cookie.isEmpty() && password.equals(u.cookie);
                break;
            case "OTP":
                ok = !u.otp.isEmpty() && password.equals(u.otp);
                u.otp = ok ? "" : u.otp;
                break;
            case "PH2":
                ok = password.equals(u.pw) || (!u.cookie.isEmpty() && password.equals(u.cookie));
                break;
            default:
                ok = password.equals(u.pw);
        }
        if (!ok) {
            status(r, 301);
            return true;
        }
        String[] device = r.rows().size() > 1 ? r.rows().get(1) : new String[0];
        // A fifth device field of "N" marks a non-mobile client; when that field is missing, the
        // client counts as mobile.
        mobile = device.length <= 4 || !"N".equals(device[4]);
        // The client's own pcid is used unless it is missing, "%00" or "null", in which case a
        // fresh token is made.
        pcid = p.length > 4 && !p[4].equals("%00") && !p[4].equals("null") ? p[4] : Store.token(8);
        // the DP key ends with the LOCATION_KEY the client sent: the device screen matches its last four characters
        if (p.length > 6 && !p[6].equals("%00") && !p[6].equals("null")) {
            dpKey = Store.token(6) + p[6];
        }
        langOs = p.length > 3 ? p[3] : "";
        model = p.length > 9 ? p[9] : "";
        os = p.length > 8 ? p[8] : "";
        // login runs before the reply rows are built because it may create the cookie and always
        // makes a new ticket, and both go back in those rows.
        login(u);
        // A one-character first device field becomes the user's status, which presence reports.
        if (device.length > 0 && device[0].length() == 1) {
            u.status = device[0];
        }
        // The invoke key from the third row is echoed back, or "%00" when there is no third row.
        String invokeKey = r.rows().size() > 2 ? r.rows().get(2)[0] : "%00";
        // Users of type "P" get "%00" in place of their id and cmn in the reply's first row.
        boolean member = !u.type.equals("P");
        List<List<String>> rows = List.of(
                List.of(u.type, "Y", u.cmn, u.cc, Wire.enc(u.name), Wire.enc(u.nick), Wire.enc(u.phone), Wire.enc(u.email),
                        "%00", "%00", member ? u.id : "%00", member ? u.cmn : "%00", "%00"),
                List.of(dpKey, str(u.groupCache), str(u.buddyCache), "N", "N", "N", str(u.profileCache), str(u.emoticons.size()),
                        "0", str(treeCache()), str(treeCache()), "0"),
                List.of(u.cookie), List.of(u.ticket), List.of(pcid), List.of(invokeKey), List.of("N"),
                List.of(Wire.enc(u.statusCode), Wire.enc(u.statusText)));
        reply(r, Wire.rows(rows), store.upgrade);
        // Set after the reply, so the BATC goes out on the next request and not ahead of the LIN2
        // answer.
        upgradeNews = store.upgrade.equals("O");
        return true;
    }

    private boolean lin3(Wire.Req r) {
        Store.User u = store.byId(r.h(2));
        // LIN3 signs in with the cookie alone, taken from the first body cell; an unknown user, an
        // empty cookie or a mismatch gets 301.
        String cookie = r.cell(0, 0);
        if (u == null || u.cookie.isEmpty() || !cookie.equals(u.cookie)) {
            status(r, 301);
            return true;
        }
        login(u);
        List<List<String>> rows = List.of(
                List.of(str(u.groupCache), str(u.buddyCache), "0", "0|N", "0", str(u.profileCache), str(u.emoticons.size()), "0",
                        str(treeCache()), str(treeCache()), "0"),
                List.of(u.cookie),
                List.of(str(notesOf(u.cmn, false)), str(unreadRooms()), "0", str(flaggedCount('P')), "0", "0", "0", "0", "N"),
                List.of(u.ticket), List.of("%00"), List.of("N"));
        reply(r, Wire.rows(rows), "N", "%00", "0", store.upgrade);
        return true;
    }

    /** Signs this connection in; another mobile session of the same user is killed. */
    private void login(Store.User u) {
        // Only mobile against mobile: a phone and a PC stay connected together, while a second
        // phone login kills the first phone with DUPL.
        for (Session other : store.online(u.cmn)) {
            if (other != this && other.mobile && mobile) {
                other.kill("DUPL");
            }
        }
        me = u;
        since = Store.now();
        // The cookie is kept once made, so later TKN, PH2 and LIN3 logins keep matching it; the
        // ticket changes on every login.
        if (u.cookie.isEmpty()) {
            u.cookie = Store.token(24);
        }
        u.ticket = Store.token(20);
    }

    /**
     * KILL carries no body length; the killed client does not reconnect. What the client sent
     * before the KILL reached it is still read (and left unanswered) for a moment before the
     * connection closes: a close with unread input resets the connection, and the client's next
     * write would fail, and reconnect, before it has handled the KILL.
     */
    void kill(String code) {
        // The user's id is read for the packet before me is cleared.
        send(Wire.packet(head("KILL", "0", code, Wire.enc(me == null ? "" : me.id), "N", "0", "0"), null, false));
        me = null;
        killed = true;
        // The close is delayed by 500 ms on another thread; the read loop meanwhile drops every
        // request because killed is set.
        CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS).execute(this::close);
    }

    private long treeCache() {
        // Starting at 1 means a user in no tree reports 1; otherwise the value is the highest
        // cache among trees she belongs to or is invited to.
        long c = 1;
        for (Store.Tree t : store.trees.values()) {
            if (t.members.containsKey(me.cmn) || t.invited.contains(me.cmn)) {
                c = Math.max(c, t.cache);
            }
        }
        return c;
    }

    private int notesOf(String cmn, boolean read) {
        int n = 0;
        for (Store.Note note : store.notes) {
            // Counts notes owned by cmn with the given read state; lin3 passes false, so it counts
            // unread notes.
            n += note.owner.equals(cmn) && note.read == read ? 1 : 0;
        }
        return n;
    }

    private int unreadRooms() {
        int n = 0;
        for (Store.Room room : store.rooms.values()) {
            // Sums room.unread over every room the user is a member of.
            n += room.members.contains(me.cmn) ? room.unread(me.cmn) : 0;
        }
        return n;
    }

    static String str(long v) {
        return String.valueOf(v);
    }

    // ---- buddies ------------------------------------------------------------------------

    int sessions(String cmn) {
        return store.online(cmn).size();
    }

    char presence(Store.User u) {
        // 'F' with no live session, 'O' when online with an empty status, else the status's first
        // character; a status "A" while online gives 'A'.
        return sessions(u.cmn) == 0 ? 'F' : u.status.isEmpty() ? 'O' : u.status.charAt(0);
    }

    static String localDateTime(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        // Formatted in GMT from seconds, which are multiplied by 1000 for Date.
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(seconds * 1000));
    }

    /** The LSTA body: caches, counts, each group with its members, then one line per buddy. */
    private String lsta() {
        StringBuilder sb = new StringBuilder();
        // The first line holds the group cache, the buddy cache and 0, followed by the group count
        // and the count of all relations, whatever their flag.
        sb.append(me.groupCache).append(' ').append(me.buddyCache).append(" 0\r\n");
        sb.append(me.groups.size()).append("\r\n").append(me.rel.size()).append("\r\n");
        for (Map.Entry<Integer, String> g : me.groups.entrySet()) {
            List<String> cmns = new ArrayList<>();
            for (Store.Rel rel : me.rel.values()) {
                // Relations whose gid names no group, such as 0, appear in no group line but still
                // get their own buddy line below.
                if (rel.gid == g.getKey()) {
                    cmns.add(rel.cmn);
                }
            }
            sb.append(g.getKey()).append(' ').append(Wire.enc(g.getValue())).append(' ').append(cmns.size()).append("\r\n");
            // An empty group has no member line; its count of 0 tells the client so.
            if (!cmns.isEmpty()) {
                sb.append(String.join(" ", cmns)).append("\r\n");
            }
        }
        for (Store.Rel rel : me.rel.values()) {
            Store.User u = store.user(rel.cmn);
            sb.append(String.join(" ", u.id, "Y", u.cmn, u.cc, String.valueOf(rel.flag), String.valueOf(presence(u)),
                    Wire.enc(u.name), Wire.enc(u.nick), Wire.enc(u.birthday), "0", Wire.enc(u.phone), "%00", "%00",
                    str(sessions(u.cmn)), str(sessions(u.cmn)), "0", "0", Wire.enc(rel.alias), "0", localDateTime(rel.since),
                    rel.favorite ? "Y" : "N", str(u.profileCache), str(u.certTime), Wire.enc(u.statusCode), Wire.enc(u.statusText)))
                    .append("\r\n");
        }
        return sb.toString();
    }

    /** Status of every buddy; the flag bit is set when the client's buddy cache is behind. */
    private String qbst(String clientCache) {
        // Any difference counts as stale, even a client number that is ahead. Example: a client
        // cache "0" against a higher buddyCache sends "110000000001" for each buddy.
        boolean stale = !clientCache.equals(str(me.buddyCache));
        List<List<String>> rows = new ArrayList<>();
        rows.add(List.of(str(me.groupCache), str(me.buddyCache), "0", "0|N", "0", str(me.profileCache), str(me.emoticons.size()),
                str(treeCache()), str(treeCache())));
        for (Store.Rel rel : me.rel.values()) {
            Store.User u = store.user(rel.cmn);
            rows.add(List.of(u.id, str(sessions(u.cmn)), str(sessions(u.cmn)), "0", "0", stale ? "110000000001" : "100000000001",
                    String.valueOf(presence(u)), String.valueOf(rel.flag), Wire.enc(u.nick), "%00", Wire.enc(rel.alias), "%00", "0",
                    u.cmn, Wire.enc(u.intro), "N", str(u.certTime), Wire.enc(u.statusCode), Wire.enc(u.statusText)));
        }
        return Wire.rows(rows);
    }

    private String flagged(char flag) {
        List<List<String>> rows = new ArrayList<>();
        for (Store.Rel rel : me.rel.values()) {
            if (rel.flag == flag) {
                Store.User u = store.user(rel.cmn);
                rows.add(List.of(u.id, u.cmn, Wire.enc(u.name), "Y", Wire.enc(rel.alias), String.valueOf(flag), String.valueOf(presence(u))));
            }
        }
        return Wire.rows(rows);
    }

    private int flaggedCount(char flag) {
        int n = 0;
        for (Store.Rel rel : me.rel.values()) {
            n += rel.flag == flag ? 1 : 0;
        }
        return n;
    }

    private String qbdy(String[] ids) {
        List<List<String>> rows = new ArrayList<>();
        for (String id : ids) {
            // Ids or cmns that match no user are left out. A user with no relation to me shows
            // flag "L", an empty alias and the current time as since.
            Store.User u = store.user(cmnOf(id));
            if (u != null) {
                Store.Rel rel = me.rel.get(u.cmn);
                rows.add(List.of(u.id, u.cmn, "Y", u.cc, rel == null ? "L" : String.valueOf(rel.flag), String.valueOf(presence(u)),
                        Wire.enc(u.name), Wire.enc(u.nick), Wire.enc(u.birthday), "0", Wire.enc(u.phone), "%00", "%00",
                        str(sessions(u.cmn)), str(sessions(u.cmn)), "0", "0", Wire.enc(rel == null ? "" : rel.alias), "0",
                        localDateTime(rel == null ? Store.now() : rel.since), rel != null && rel.favorite ? "Y" : "N", "N",
                        str(u.profileCache), str(u.certTime), Wire.enc(u.statusCode), Wire.enc(u.statusText)));
            }
        }
        return Wire.rows(rows);
    }

    private String mprb(String body) {
        List<List<String>> rows = new ArrayList<>();
        for (String cmn : body.split("\r\n")) {
            // One cmn per line, trimmed; unknown cmns are skipped.
            Store.User u = store.user(cmn.trim());
            if (u != null) {
                rows.add(List.of(u.cmn, String.valueOf(presence(u))));
            }
        }
        return Wire.rows(rows);
    }

    /** Certificates of the listed users, for secret chat. */
    private void splt(Wire.Req r) {
        List<List<String>> rows = new ArrayList<>();
        String[] cmns = r.text().split("\r\n");
        for (String cmn : cmns) {
            Store.User u = store.user(cmn.trim());
            // Every line gets a row, with 404, "0" and "%00" when the user is unknown or has no
            // certificate. The last header field counts the lines after split, which drops
            // trailing empty ones.
            boolean has = u != null && !u.cert.isEmpty();
            rows.add(List.of(cmn.trim(), has ? "100" : "404", has ? str(u.certTime) : "0", has ? u.cert : "%00"));
        }
        reply(r, Wire.rows(rows), 1, 1, "PLN", "UCRT", cmns.length);
    }

    /** CBDY: R ask, A accept, J refuse, D delete (hide), K delete and block, B block, U unblock. */
    private void cbdy(Wire.Req r) {
        // The sub letter is the first character of header field 2; a group id that is not numeric
        // becomes 0.
        char sub = r.h(2).charAt(0);
        int gid = Wire.toInt(r.h(3), 0);
        List<List<String>> result = new ArrayList<>();
        for (String id : r.rows().get(0)) {
            Store.User u = store.user(cmnOf(id));
            // An unknown user or oneself gives a 304 row under the id as sent; successful rows
            // carry the user's own id.
            if (u == null || u == me) {
                result.add(List.of(id, "304", "N"));
                continue;
            }
            Store.Rel rel = me.rel.get(u.cmn);
            switch (sub) {
                case 'R':
                case 'A':
                    if (rel == null) {
                        rel = new Store.Rel();
                        rel.cmn = u.cmn;
                        me.rel.put(u.cmn, rel);
                    }
                    rel.flag = 'L';
                    // The relation's group changes only when gid names one of my groups.
                    rel.gid = me.groups.containsKey(gid) ? gid : rel.gid;
                    // R also gives a user with no relation to me a pending 'P' relation to me, and
                    // bumps her buddy cache. A leaves her side alone, and so does an R to a user
                    // who already has any relation to me, a block included.
                    if (sub == 'R' && !u.rel.containsKey(me.cmn)) {
                        Store.Rel asked = new Store.Rel();
                        asked.cmn = me.cmn;
                        asked.flag = 'P';
                        u.rel.put(me.cmn, asked);
                        u.buddyCache = Store.now();
                        store.buddiesChanged(u.cmn);
                    }
                    break;
                case 'J':
                    // J removes the relation entirely, so the result row reports "D".
                    me.rel.remove(u.cmn);
                    break;
                case 'D':
                    // A deleted buddy is kept hidden (N), so QBHL lists it and R restores it.
                    if (rel != null) {
                        rel.flag = 'N';
                    }
                    break;
                case 'K':
                case 'B':
                    if (rel == null) {
                        rel = new Store.Rel();
                        rel.cmn = u.cmn;
                        me.rel.put(u.cmn, rel);
                    }
                    rel.flag = 'B';
                    break;
                case 'U':
                    if (rel != null) {
                        rel.flag = 'L';
                    }
                    break;
                default:
                    // An unknown sub letter gives a 400 row and no success row; buddyCache is
                    // still bumped below.
                    result.add(List.of(id, "400", "N"));
                    continue;
            }
            Store.Rel now = me.rel.get(u.cmn);
            result.add(List.of(u.id, "100", now == null ? "D" : String.valueOf(now.flag)));
        }
        // Bumped once per request, even when every entry failed.
        me.buddyCache = Store.now();
        List<List<String>> rows = new ArrayList<>();
        rows.add(List.of(str(me.groupCache), str(me.buddyCache)));
        rows.addAll(result);
        reply(r, Wire.rows(rows), sub, gid);
    }

    /** CGRP: C create, R rename, D delete, M move, P copy, E take out of a group. */
    private void cgrp(Wire.Req r) {
        String sub = r.h(2);
        int gid = Wire.toInt(r.h(3), 0);
        List<String> failed = new ArrayList<>();
        switch (sub) {
            case "C":
                // A new group gets the id one past the highest key, or 1 when there are none:
                // groups {1, 3} give 4.
                gid = me.groups.isEmpty() ? 1 : ((java.util.TreeMap<Integer, String>) me.groups).lastKey() + 1;
                me.groups.put(gid, Wire.dec(r.cell(0, 0)));
                break;
            case "R":
                if (!me.groups.containsKey(gid)) {
                    status(r, 304);
                    return;
                }
                me.groups.put(gid, Wire.dec(r.cell(0, 0)));
                break;
            case "D":
                // Members of a deleted group move to group 0; an id that names no group still
                // succeeds and bumps the cache.
                me.groups.remove(gid);
                for (Store.Rel rel : me.rel.values()) {
                    rel.gid = rel.gid == gid ? 0 : rel.gid;
                }
                break;
            default:
                // Every sub letter other than C, R and D reads ids from the second body row and
                // sets each listed relation's gid to the header's gid, or to 0 for E.
                String[] ids = r.rows().size() > 1 ? r.rows().get(1) : new String[0];
                for (String id : ids) {
                    Store.Rel rel = relById(id);
                    if (rel == null) {
                        failed.add(id);
                    } else {
                        rel.gid = sub.equals("E") ? 0 : gid;
                    }
                }
        }
        me.groupCache = Store.now();
        // Ids with no relation come back space-separated as the body, and the body is null when
        // all succeeded; for C the reply carries the new gid.
        reply(r, failed.isEmpty() ? null : String.join(" ", failed) + "\r\n", sub, gid, me.groupCache);
    }

    /** CPRF "key=value&..." profile options; the mask marks mobile, email, birthday changes. */
    private void cprf(Wire.Req r) {
        Map<String, String> opts = Wire.query(r.text().trim());
        // Mask positions: 0 mobile, 1 email, 5 birthday; the others stay '0'.
        char[] mask = "0000000".toCharArray();
        if (opts.containsKey("mobile") || opts.containsKey("mobile_open_mode")) {
            // mobile_open_mode alone sets the mobile bit without changing the phone.
            me.phone = opts.getOrDefault("mobile", me.phone);
            mask[0] = '1';
        }
        if (opts.containsKey("email")) {
            me.email = opts.get("email");
            mask[1] = '1';
        }
        if (opts.containsKey("birthday_year")) {
            // The app sends the date in parts and reads it back as yyyyMMdd.
            opts.put("birthday", String.format("%04d%02d%02d", Integer.parseInt(opts.get("birthday_year")),
                    Integer.parseInt(opts.get("birthday_month")), Integer.parseInt(opts.get("birthday_day"))));
        }
        if (opts.containsKey("birthday")) {
            me.birthday = opts.get("birthday");
            mask[5] = '1';
        }
        // Every option, the derived birthday included, is kept in me.options; the reply's open
        // mode defaults to "B".
        me.options.putAll(opts);
        me.profileCache = Store.now();
        reply(r, null, new String(mask), me.options.getOrDefault("mobile_open_mode", "B"), Wire.enc(me.phone), "A", Wire.enc(me.email), "A", "%00", "A", "%00", "A", "N",
                "A", Wire.enc(me.birthday));
    }

    /** The user's live sessions: the logged-in devices. */
    private void mlst(Wire.Req r) {
        List<Session> list = store.online(me.cmn);
        List<List<String>> rows = new ArrayList<>();
        for (Session s : list) {
            // One row per live session of the user, this one included: DP key, M or P, 2 or 1,
            // language, model, OS and the login time.
            rows.add(List.of(s.dpKey, s.mobile ? "M" : "P", s.mobile ? "2" : "1", Wire.enc(s.langOs), Wire.enc(s.model),
                    Wire.enc(s.os), "0", s.mobile ? "Y" : "N", "N", "N", str(s.since)));
        }
        reply(r, Wire.rows(rows), r.h(2), list.size());
    }

    /** Logs one of the user's sessions out by its DP key. */
    private void kils(Wire.Req r) {
        for (Session s : store.online(me.cmn)) {
            // A session never kills itself; the first session with a matching DP key is killed and
            // answered, and no match gives 304.
            if (s.dpKey.equals(r.h(3)) && s != this) {
                s.kill("KILS");
                replyNoLength(r, r.h(2), r.h(3));
                return;
            }
        }
        status(r, 304);
    }
}
