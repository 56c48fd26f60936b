// Stand-in for the messenger server (not the real one): the organisation trees, their members,
// departments and moim rooms. Replies are one JSON line {"code","message","body"} (the shape of
// MoimSet/MoimListData), written without spaces so CommandRouter's one-cell "BODY" holds all of it;
// tree fields use EllaVioInfoParser's keys. Tree events go to members as TREE pushes.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves one request of a session against the shared Store. handle looks the tree up by the
 * tree_id parameter and answers the list, creation and invitation codes itself. It sends room
 * codes through a membership check to moims, and the other codes through the same check to
 * treeCommand, which hands admin-only codes to adminCommand after a further admin check. Each
 * answer goes back through reply as a WGET packet carrying the request's trid, built from
 * insertion-ordered maps that json serialises. tree, member and moim turn Store records into field
 * maps seen from the acting user's side, while push sends events to every online session of the
 * named users and alarm records them for each named user except the acting one.
 */
final class Trees {
    private final Session session;
    private final Store store;
    private final Store.User me;
    private final Wire.Req req;
    private final Map<String, String> q;

    Trees(Session session, Wire.Req req, Map<String, String> q) {
        this.session = session;
        this.store = session.store;
        this.me = session.me;
        this.req = req;
        this.q = q;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** JSON without a single space: spaces inside strings are written as \u0020. */
    static String json(Object o) {
        if (o == null) {
            return "null";
        } else if (o instanceof Map) {
            List<String> parts = new ArrayList<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                parts.add(json(String.valueOf(e.getKey())) + ":" + json(e.getValue()));
            }
            return "{" + String.join(",", parts) + "}";
        } else if (o instanceof List) {
            List<String> parts = new ArrayList<>();
            for (Object x : (List<?>) o) {
                parts.add(json(x));
            }
            return "[" + String.join(",", parts) + "]";
        } else if (o instanceof Number || o instanceof Boolean) {
            return String.valueOf(o);
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : String.valueOf(o).toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c <= ' ') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private void reply(int result, Object body) {
        String text = json(map("code", String.valueOf(result), "message", result == 100 ? "OK" : "FAIL", "body", body));
        session.send(Wire.packet(Session.head("WGET", req.trid(), req.h(2), 1, 1, result, "PLN"), text + "\r\n", true));
    }

    private String q(String key) {
        return q.getOrDefault(key, "");
    }

    private void push(Iterable<String> cmns, Object... fields) {
        byte[] packet = Wire.packet(Session.head("TREE", "0", fields), null, true);
        for (String cmn : cmns) {
            for (Session s : store.online(cmn)) {
                s.send(packet);
            }
        }
    }

    /** A news entry of the tree (EllaVioInfoParser's alarm keys) for each of these users but the one acting. */
    private void alarm(Iterable<String> cmns, Store.Tree t, String event, Object... fields) {
        for (String cmn : cmns) {
            Store.User u = store.user(cmn);
            if (u != null && !cmn.equals(me.cmn)) {
                Map<String, Object> a = map("tree_id", t.id, "event", event, "tree_name", t.name, "sender_name", me.name, "date", t.cache);
                a.putAll(map(fields));
                u.treeAlarms.add(0, a);
            }
        }
    }

    /**
     * The compact keys go, in order, to EllaVioInfo's full constructor: status (0 member, 1 invited), work, create and
     * close dates, invite right, owner, default moim, the four caches, member and invite counts, sender, invite date,
     * bookmark, notification, new-message flag and image cache.
     */
    Map<String, Object> tree(Store.Tree t) {
        Store.User admin = store.user(t.admin);
        return map("ti", t.id, "tn", t.name, "st", t.members.containsKey(me.cmn) ? 0 : 1, "wk", 1, "cd", t.created, "cl", t.closeAt,
                "ai", 1, "oc", t.admin, "dm", t.moims.isEmpty() ? "" : t.moims.keySet().iterator().next(),
                "pc", t.cache, "dc", t.cache, "bc", t.cache, "dt", t.cache, "mc", String.valueOf(t.members.size()),
                "ic", String.valueOf(t.invited.size()), "sc", t.admin, "sn", admin == null ? "" : admin.name, "iv", t.cache,
                "bm", t.bookmark.contains(me.cmn) ? 1 : 0, "nt", t.muted.contains(me.cmn) ? 0 : 1, "nm", false, "gc", 0,
                "tree_id", t.id, "tree_name", t.name, "tree_desc", t.desc, "admin_cmn", t.admin, "member_count", t.members.size());
    }

    private Map<String, Object> member(Store.Tree t, Store.TMember m) {
        Store.User u = store.user(m.cmn);
        return map("member_cmn", m.cmn, "member_id", u == null ? "" : u.id, "member_name", m.name, "status", 0,
                "auth", m.cmn.equals(t.admin) ? 1 : 0, "mobile", m.mobile, "telephone", m.telephone, "email", m.email,
                "position", m.position, "memo", m.memo, "update_date", m.updated, "dept_ids", String.valueOf(m.dept),
                "dept_names", t.depts.getOrDefault(m.dept, ""));
    }

    private Map<String, Object> moim(Store.Tree t, Store.Moim m) {
        String[] last = m.posts.isEmpty() ? null : m.posts.get(m.posts.size() - 1);
        return map("tree_id", t.id, "moim_id", m.id, "moim_name", m.name, "isdefault", t.moims.keySet().iterator().next().equals(m.id) ? "Y" : "N",
                "create_cmn", m.creator, "moim_join", String.valueOf(m.members.contains(me.cmn)),
                "bookmark", String.valueOf(m.bookmark.contains(me.cmn)), "notification", String.valueOf(!m.muted.contains(me.cmn)),
                "create_date", String.valueOf(m.created), "update_date", String.valueOf(last == null ? m.created : Long.parseLong(last[3])),
                "newmsg", last == null ? "" : last[2], "newmsg_date", last == null ? "" : last[3], "unread_count", "0",
                "member_count", String.valueOf(m.members.size()), "moim_desc", "");
    }

    void handle(String code) {
        Store.Tree t = store.trees.get(q("tree_id"));
        boolean member = t != null && t.members.containsKey(me.cmn);
        switch (code) {
            case "GET_TREE_LIST": {
                List<Object> list = new ArrayList<>();
                // type 1 asks for the invitations only, any other type for the trees joined and invited to
                boolean invitesOnly = q("type").equals("1");
                for (Store.Tree x : store.trees.values()) {
                    if ((x.members.containsKey(me.cmn) && !invitesOnly) || x.invited.contains(me.cmn)) {
                        list.add(tree(x));
                    }
                }
                reply(100, map("list", list));
                return;
            }
            case "GET_TREE_ALARM_LIST":
                reply(100, map("list", me.treeAlarms));
                return;
            case "GET_TR_RECENT_MESG_LIST": {
                List<Object> list = new ArrayList<>();
                for (Store.Tree x : store.trees.values()) {
                    for (Store.Moim m : x.moims.values()) {
                        if (m.members.contains(me.cmn) && !m.posts.isEmpty()) {
                            String[] p = m.posts.get(m.posts.size() - 1);
                            Store.User author = store.user(p[1]);
                            list.add(map("moim_id", m.id, "tree_id", x.id, "tree_name", x.name, "sender_name",
                                    author == null ? "" : author.name, "message_id", p[0], "message", p[2], "date", Long.parseLong(p[3])));
                        }
                    }
                }
                reply(100, map("list", list));
                return;
            }
            case "CREATE_TREE": {
                if (q("tree_name").isBlank()) {
                    reply(400, map());
                    return;
                }
                Store.Tree n = new Store.Tree();
                n.id = "T" + store.next();
                n.name = q("tree_name");
                n.desc = q("tree_desc");
                n.admin = me.cmn;
                n.depts.put(1, n.name);
                Store.TMember m = new Store.TMember();
                m.cmn = me.cmn;
                m.name = me.name;
                m.dept = 1;
                n.members.put(me.cmn, m);
                Store.Moim moim = new Store.Moim();
                moim.id = String.valueOf(store.next());
                moim.treeId = n.id;
                moim.name = n.name;
                moim.creator = me.cmn;
                moim.members.add(me.cmn);
                n.moims.put(moim.id, moim);
                store.trees.put(n.id, n);
                reply(100, map("tree", tree(n), "moim", moim(n, moim)));
                return;
            }
            case "ACCEPT_TREE_INVITATION":
            case "REFUSE_TREE_INVITATION": {
                if (t == null || !t.invited.remove(me.cmn)) {
                    reply(202, map("tree_id", q("tree_id")));
                    return;
                }
                boolean accept = code.startsWith("ACCEPT");
                if (accept) {
                    Store.TMember m = new Store.TMember();
                    m.cmn = me.cmn;
                    m.name = me.name;
                    m.dept = 1;
                    t.members.put(me.cmn, m);
                    t.moims.values().iterator().next().members.add(me.cmn);
                }
                t.cache = Store.now();
                if (accept) {
                    alarm(t.members.keySet(), t, "join", "name", me.name);
                }
                reply(100, map("tree_id", t.id, "tree_mod_date", t.cache, "alarm_mod_date", t.cache));
                push(List.of(me.cmn), accept ? "ACCP" : "REFU", t.id); // news for the invitee's own devices (the client drops or joins the tree)
                return;
            }
            case "GET_MOIM_LIST":
            case "GET_MOIM_MEMBER_LIST":
            case "BOOKMARK_MOIM":
            case "MOIM_NOTIFICATION":
            case "QUIT_MOIM":
            case "WRITE_MESSAGE":
                if (!member) {
                    reply(305, map("tree_id", q("tree_id"), "moim_id", q("moim_id")));
                    return;
                }
                moims(code, t);
                return;
            default:
                if (code.equals("GET_TREE_MEMBER_INFO") && t != null && t.invited.contains(me.cmn)) {
                    // an invitee is shown as an invited member of the tree
                    Store.TMember m = new Store.TMember();
                    m.cmn = me.cmn;
                    m.name = me.name;
                    Map<String, Object> entry = member(t, m);
                    entry.put("status", 1);
                    reply(100, map("tree_id", t.id, "update_date", t.cache, "list", List.of(entry)));
                    return;
                }
                if (!member) {
                    reply(305, map("tree_id", q("tree_id")));
                    return;
                }
                treeCommand(code, t);
        }
    }

    private void treeCommand(String code, Store.Tree t) {
        boolean admin = t.admin.equals(me.cmn);
        switch (code) {
            case "GET_TREE_INFO":
                reply(100, tree(t));
                return;
            case "GET_TREE_MEMBER_INFO":
            case "GET_TREE_MEMBER_UPDATE_LIST": {
                List<Object> list = new ArrayList<>();
                for (Store.TMember m : t.members.values()) {
                    list.add(member(t, m));
                }
                reply(100, map("tree_id", t.id, "update_date", t.cache, "list", list));
                return;
            }
            case "GET_TREE_DEPT_INFO_LIST": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String> d : t.depts.entrySet()) {
                    list.add(map("dept_id", d.getKey(), "dept_name", d.getValue(), "dept_cache", t.cache));
                }
                reply(100, map("tree_id", t.id, "dept_cache", t.cache, "list", list));
                return;
            }
            case "GET_TREE_CHART_MEMBER_LIST": {
                List<Object> list = new ArrayList<>();
                int order = 0;
                for (Integer dept : t.depts.keySet()) {
                    list.add(map("up_dept_id", "0", "node", String.valueOf(dept), "flag", "D", "order", order++));
                    for (Store.TMember m : t.members.values()) {
                        if (m.dept == dept) {
                            list.add(map("up_dept_id", String.valueOf(dept), "node", m.cmn, "flag", "P", "order", order++));
                        }
                    }
                }
                reply(100, map("tree_id", t.id, "belong_cache", t.cache, "list", list));
                return;
            }
            case "INVITE_TREE": {
                List<String> invited = new ArrayList<>();
                for (String entry : q("receive_list").split(";")) {
                    String cmn = entry.split(":")[0];
                    if (store.users.containsKey(cmn) && !t.members.containsKey(cmn) && t.invited.add(cmn)) {
                        invited.add(cmn);
                    }
                }
                t.cache = Store.now();
                reply(invited.isEmpty() ? 304 : 100, map("tree_id", t.id, "tree_mod_date", t.cache, "alarm_mod_date", t.cache));
                push(invited, "INVT", t.id, Wire.enc(t.name), me.cmn, Wire.enc(me.name), t.cache);
                return;
            }
            case "QUIT_TREE":
                if (admin && t.members.size() > 1) {
                    reply(306, map("tree_id", t.id));
                    return;
                }
                t.members.remove(me.cmn);
                for (Store.Moim m : t.moims.values()) {
                    m.members.remove(me.cmn);
                }
                if (t.members.isEmpty()) {
                    store.trees.remove(t.id);
                }
                t.cache = Store.now();
                alarm(t.members.keySet(), t, "quit", "name", me.name);
                reply(100, map("tree_id", t.id, "tree_mod_date", t.cache));
                push(t.members.keySet(), "QUIT", t.id, Wire.enc(t.name), t.cache);
                return;
            case "CLOSE_TREE":
            case "CANCEL_CLOSETREE":
            case "MODIFY_TREE_ADMIN":
            case "MODIFY_TREE_ATTR":
            case "MODIFY_TREE_CHART":
                if (!admin) {
                    reply(305, map("tree_id", t.id));
                    return;
                }
                adminCommand(code, t);
                return;
            case "MODIFY_MEMBER_PROFILE": {
                Store.TMember m = t.members.get(q("input_cmn").isEmpty() ? me.cmn : q("input_cmn"));
                if (m == null || (!admin && !m.cmn.equals(me.cmn))) {
                    reply(305, map("tree_id", t.id));
                    return;
                }
                m.name = q.getOrDefault("name", m.name);
                m.position = q.getOrDefault("position", m.position);
                m.mobile = q.getOrDefault("mobile", m.mobile);
                m.telephone = q.getOrDefault("telephone", m.telephone);
                m.email = q.getOrDefault("email", m.email);
                m.memo = q.getOrDefault("memo", m.memo);
                m.updated = t.cache = Store.now();
                reply(100, map("tree_id", t.id, "tree_mod_date", t.cache, "profile", member(t, m)));
                return;
            }
            case "TREE_BOOKMARK":
            case "TREE_NOTIFICATION": {
                boolean on = "1".equals(q("action"));
                java.util.Set<String> set = code.equals("TREE_BOOKMARK") ? t.bookmark : t.muted;
                if (code.equals("TREE_BOOKMARK") == on) {
                    set.add(me.cmn);
                } else {
                    set.remove(me.cmn);
                }
                reply(100, map("tree_id", t.id, "action", on ? 1 : 0));
                return;
            }
            default:
                reply(400, map("tree_id", t.id));
        }
    }

    private void adminCommand(String code, Store.Tree t) {
        t.cache = Store.now();
        switch (code) {
            case "CLOSE_TREE":
                t.state = 1;
                t.closeAt = t.cache + 7 * 86400;
                reply(100, map("tree_id", t.id, "tree_mod_date", t.cache, "close_date", t.closeAt));
                alarm(t.members.keySet(), t, "closewait");
                push(t.members.keySet(), "CWTR", t.id, t.closeAt);
                return;
            case "CANCEL_CLOSETREE":
                t.state = 0;
                t.closeAt = 0;
                reply(100, map("tree_id", t.id));
                alarm(t.members.keySet(), t, "closecancel");
                push(t.members.keySet(), "CCTR", t.id);
                return;
            case "MODIFY_TREE_ADMIN":
                if (!t.members.containsKey(q("new_cmn"))) {
                    reply(304, map("tree_id", t.id));
                    return;
                }
                alarm(t.members.keySet(), t, "admin", "name", t.members.get(q("new_cmn")).name);
                push(t.members.keySet(), "MDAD", t.id, t.admin, q("new_cmn"));
                t.admin = q("new_cmn");
                reply(100, map("tree_id", t.id, "admin_cmn", t.admin));
                return;
            case "MODIFY_TREE_ATTR":
                if (q("field").contains("name")) {
                    alarm(t.members.keySet(), t, "rntr", "after_tree_name", q("value"));
                    t.name = q("value");
                    push(t.members.keySet(), "RNTR", t.id, Wire.enc(t.name), t.cache);
                } else {
                    t.desc = q("value");
                }
                reply(100, map("tree_id", t.id, "tree_name", t.name, "tree_mod_date", t.cache, "alarm_mod_date", t.cache));
                return;
            default: // MODIFY_TREE_CHART
                int dept = Wire.toInt(q("dept_id"), 0);
                dept = dept > 0 ? dept : t.depts.isEmpty() ? 1 : ((java.util.TreeMap<Integer, String>) t.depts).lastKey() + 1;
                t.depts.put(dept, q("dept_name"));
                reply(100, map("tree_id", t.id, "dept_id", dept, "dept_name", q("dept_name")));
        }
    }

    private void moims(String code, Store.Tree t) {
        Store.Moim m = t.moims.get(q("moim_id"));
        if (code.equals("GET_MOIM_LIST")) {
            List<Object> list = new ArrayList<>();
            for (Store.Moim x : t.moims.values()) {
                list.add(moim(t, x));
            }
            reply(100, list);
            return;
        }
        if (m == null) {
            reply(304, map("tree_id", t.id, "moim_id", q("moim_id")));
            return;
        }
        switch (code) {
            case "GET_MOIM_MEMBER_LIST": {
                List<Object> list = new ArrayList<>();
                for (String cmn : m.members) {
                    Store.User u = store.user(cmn);
                    list.add(map("member_cmn", cmn, "member_id", u == null ? "" : u.id, "member_name", u == null ? "" : u.name,
                            "join_date", String.valueOf(m.created)));
                }
                reply(100, map("list", list, "tree_id", t.id, "moim_id", m.id));
                return;
            }
            case "BOOKMARK_MOIM":
            case "MOIM_NOTIFICATION": {
                int action = Wire.toInt(q("action"), 0);
                java.util.Set<String> set = code.equals("BOOKMARK_MOIM") ? m.bookmark : m.muted;
                if (code.equals("BOOKMARK_MOIM") == (action == 1)) {
                    set.add(me.cmn);
                } else {
                    set.remove(me.cmn);
                }
                reply(100, map("tree_id", t.id, "moim_id", m.id, "action", action));
                return;
            }
            case "QUIT_MOIM":
                m.members.remove(me.cmn);
                reply(100, map("tree_id", t.id, "moim_id", m.id, "action", 0));
                return;
            default: { // WRITE_MESSAGE
                if (!m.members.contains(me.cmn)) {
                    reply(305, map("tree_id", t.id, "moim_id", m.id));
                    return;
                }
                String id = String.valueOf(store.next());
                m.posts.add(new String[] {id, me.cmn, q("content"), String.valueOf(Store.now())});
                reply(100, map("tree_id", t.id, "moim_id", m.id, "message_id", id, "content", q("content"), "author_cmn", me.cmn,
                        "author_id", me.id, "author_name", me.name, "create_date", Store.now()));
                List<String> others = new ArrayList<>(m.members);
                others.remove(me.cmn);
                push(others, "PNME", t.id, m.id, id, "N", Wire.enc(me.name), me.cmn, me.id);
            }
        }
    }
}
