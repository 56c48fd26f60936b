// Stand-in for the messenger server (not the real one): the HTTP side on loopback - file upload
// (the multipart POST of app.storage.HttpMultipartPost) and download, profile images, emoticon
// upload (with its EMOT alarm to the user's devices), contacts upload, direct reply, statistics,
// and small plain pages for the web screens.
// The payment gateway page always answers unpaid. /sms, /mail and /otp show what the server
// "sent" to a phone, a mailbox or an authenticator; /badge the unread count a user's pushes carry. /preview is a page a chat link shows as a card;
// a test reaches it as an HTTP proxy (the request names the page's own host), as a device does the web.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Web implements HttpHandler {
    private final StandInServer server;
    private final Store store;

    Web(StandInServer server) {
        this.server = server;
        this.store = server.store;
    }

    /** A part of a multipart form: its file name (null for a plain field) and bytes. */
    static final class Part {
        String filename, type = "application/octet-stream";
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, Part> form = form(ex, in);
            synchronized (store) {
                route(ex, path, form);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void route(HttpExchange ex, String path, Map<String, Part> form) throws IOException {
        Store.User user = byTicket(field(form, "t"));
        if (path.endsWith("/Up.do")) {
            Part f = form.get("f");
            String owner = store.webTokens.get(field(form, "token"));
            if (f == null || (user == null && owner == null)) {
                send(ex, 200, "text/plain", "401 NO_AUTH");
                return;
            }
            Store.Upload up = new Store.Upload();
            up.name = field(form, "filename").isEmpty() ? f.filename : field(form, "filename");
            up.mime = field(form, "mimeType").isEmpty() ? f.type : field(form, "mimeType");
            up.data = f.data;
            up.type = field(form, "filetype").isEmpty() ? up.type : field(form, "filetype");
            up.width = Integer.parseInt("0" + field(form, "img_width"));
            up.height = Integer.parseInt("0" + field(form, "img_height"));
            String key = Store.token(12);
            store.uploads.put(key, up);
            // the client reads a result line, then the file's JSON packet-encoded
            send(ex, 200, "text/plain", "100\r\n" + Wire.enc(uploadJson(server, key, up)));
        } else if (path.endsWith("/UploadProfileImage.do") || path.endsWith("/DeleteProfileImage.do")) {
            if (user == null) {
                send(ex, 200, "text/plain", "401 NO_AUTH");
                return;
            }
            Part image = null;
            for (Part p : form.values()) {
                image = p.filename != null ? p : image;
            }
            user.photo = path.endsWith("/DeleteProfileImage.do") || image == null ? null : image.data;
            user.profileCache = Store.now();
            send(ex, 200, "text/plain", "100 OK");
        } else if (path.endsWith("/UploadEmoticon.do")) {
            Part image = null;
            for (Part p : form.values()) {
                image = p.filename != null ? p : image;
            }
            if (user == null || image == null) {
                send(ex, 200, "text/plain", "401 NO_AUTH");
                return;
            }
            String id = "E" + store.next();
            String name = field(form, "ename").isEmpty() ? image.filename : field(form, "ename");
            String version = String.valueOf(Store.now());
            user.emoticons.put(id, new String[] {id, name, version});
            Store.Upload up = new Store.Upload();
            up.name = image.filename;
            up.mime = image.type;
            up.data = image.data;
            store.uploads.put(id, up);
            // the user's devices hear of it as an EMOT alarm (DPNetHandler.receiveALRM's body keys)
            String alarm = "scov_svc_type=ADD\r\nscov_eid=" + id + "\r\nscov_ename=" + name + "\r\nscov_timestamp=" + version + "\r\n";
            for (Session s : store.online(user.cmn)) {
                s.send(Wire.packet(Session.head("ALRM", "0", "EMOT", user.cmn), alarm, true));
            }
            // CustomEmotAddActivity reads the third line: "id name version", each field encoded.
            send(ex, 200, "text/plain", "100\r\nOK\r\n" + Wire.enc(Wire.enc(id) + " " + Wire.enc(name) + " " + Wire.enc(version)));
        } else if (path.endsWith("/UploadBulkContacts.do")) {
            if (user == null) {
                send(ex, 200, "text/plain", "401 NO_AUTH");
                return;
            }
            send(ex, 200, "text/plain", uploadContacts(user, field(form, "contacts")));
        } else if (path.endsWith("/SendMessage.do")) {
            directReply(ex, user, form);
        } else if (path.startsWith("/file/") || path.startsWith("/emoticons/")) {
            Store.Upload up = store.uploads.get(path.substring(path.lastIndexOf('/') + 1));
            sendBytes(ex, up == null ? 404 : 200, up == null ? "text/plain" : up.mime, up == null ? new byte[0] : up.data);
        } else if (path.contains("/profile/")) {
            String cmn = path.substring(path.lastIndexOf('/') + 1).replace(".jpg", "");
            Store.User u = store.user(cmn);
            sendBytes(ex, u == null || u.photo == null ? 404 : 200, "image/jpeg", u == null || u.photo == null ? new byte[0] : u.photo);
        } else if (path.startsWith("/stat/")) {
            server.stats++;
            sendBytes(ex, 200, "image/gif", new byte[0]);
        } else if (path.equals("/sms")) {
            send(ex, 200, "text/plain", store.sms.getOrDefault(query(ex).getOrDefault("phone", "").replaceAll("\\D", ""), ""));
        } else if (path.equals("/mail")) {
            send(ex, 200, "text/plain", store.mail.getOrDefault(query(ex).getOrDefault("to", "").toLowerCase(), ""));
        } else if (path.equals("/badge")) {
            Store.User u = store.byId(query(ex).get("id"));
            send(ex, 200, "text/plain", u == null ? "" : u.pushOptions.getOrDefault("force_push_cnt", ""));
        } else if (path.equals("/otp")) {
            Store.User u = store.byId(query(ex).get("id"));
            if (u == null || !u.pw.equals(query(ex).get("pw"))) {
                send(ex, 403, "text/plain", "");
                return;
            }
            u.otp = Store.digits(7);
            send(ex, 200, "text/plain", u.otp);
        } else if (path.equals("/verify")) {
            Store.User u = store.user(store.webTokens.remove(query(ex).getOrDefault("token", "")));
            if (u != null) {
                u.email = u.waitEmail;
                u.waitEmail = "";
            }
            page(ex, u == null ? 404 : 200, "E-mail check", u == null ? "This link has expired." : "Your e-mail address is confirmed.");
        } else {
            pages(ex, path);
        }
    }

    /** The small pages the web screens open. */
    private void pages(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = query(ex);
        Store.User user = store.user(store.webTokens.get(q.getOrDefault("token", q.getOrDefault("t", ""))));
        String who = user == null ? "" : " for " + user.name;
        if (path.endsWith("/index2.php") && q.getOrDefault("code", "").matches("C28[67]")) {
            page(ex, 200, "Gift shop", "Pick a gift" + who + ". <a href=\"/app.do\">Pay</a>");
        } else if (path.endsWith("/index2.php") && "G255".equals(q.get("code")) && user != null) {
            // the moim bridge code leads on to the moim's board, with its ids in the address
            ex.getResponseHeaders().add("Location", "/moim?" + q.getOrDefault("param", "") + "&token=" + q.get("token"));
            send(ex, 302, "text/plain", "");
        } else if (path.endsWith("/index2.php") && "A179".equals(q.get("code")) && user != null) {
            // the account removal page: its link deletes the account, and the member's sessions end (KILL)
            page(ex, 200, "Delete account", "Delete the account" + who + "? <a href=\"/revoke?token=" + q.get("token") + "\">Delete</a>");
        } else if (path.equals("/revoke") && user != null) {
            for (Session s : store.online(user.cmn)) {
                s.kill("%00");
            }
            store.removeUser(user.cmn);
            page(ex, 200, "Delete account", "The account is deleted.");
        } else if (path.endsWith("/index2.php") && "G248".equals(q.get("code"))) {
            // the portal's page links on to its news
            page(ex, 200, "Page G248", "Information page G248" + who + ". <a href=\"/messenger/news\">News</a>");
        } else if (path.endsWith("/index2.php")) {
            page(ex, 200, "Page " + q.getOrDefault("code", ""), "Information page " + q.getOrDefault("code", "") + who + ".");
        } else if (path.startsWith("/messenger")) {
            page(ex, 200, "Portal", "News and search" + who + ".");
        } else if (path.startsWith("/vote")) {
            page(ex, 200, "Vote", "Vote " + q.getOrDefault("vote_id", "") + who + ": no answers yet.");
        } else if (path.startsWith("/moim")) {
            Store.Tree tree = store.trees.get(q.getOrDefault("tree_id", ""));
            Store.Moim moim = tree == null ? null : tree.moims.get(q.getOrDefault("moim_id", ""));
            page(ex, user == null ? 403 : 200, "Moim", user == null ? "Please sign in again."
                    : "Moim board" + (moim == null ? "" : " " + moim.name) + who + "." + members(moim)
                    // a board the user may write on asks the app for its writing bar
                    + (moim == null ? "" : "<script>location.href='mobileapp://ellavio/enable_inputbox'</script>"));
        } else if (path.startsWith("/gift")) {
            page(ex, 200, "Gift shop", "Pick a gift" + who + ". <a href=\"/app.do\">Pay</a>");
        } else if (path.endsWith("/app.do") || path.startsWith("/pay")) {
            page(ex, 200, "Payment", "Payment not completed: this order is unpaid.");
        } else if (path.startsWith("/ad/app@")) {
            send(ex, 200, "text/xml; charset=utf-8", "<ad><click_url>" + server.httpUrl() + "/ad/click</click_url><image_url>"
                    + server.httpUrl() + "/ad/banner.png</image_url></ad>");
        } else if (path.equals("/ad/banner.png") || path.equals("/preview.png")) {
            // a plain light picture (a new image is all black)
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(0xBBDEFB));
            g.fillRect(0, 0, 64, 16);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            sendBytes(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/sticker/")) {
            // A sticker image of the image CDN: a plain square in one colour, picked by the file name.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 100, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 255) / 255f, 0.8f, 0.9f));
            g.fillRect(0, 0, 100, 100);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            sendBytes(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/ad/")) {
            page(ex, 200, "Ad", "Advertisement");
        } else if (path.startsWith("/download") || path.startsWith("/market")) {
            page(ex, 200, "Download", "Get the messenger app.");
        } else if (path.startsWith("/notice/")) {
            page(ex, 200, "Notice", "Welcome to the messenger.");
        } else if (path.startsWith("/preview")) {
            send(ex, 200, "text/html; charset=utf-8", "<html><head><title>Preview page</title>"
                    + "<meta property=\"og:title\" content=\"Preview page\"><meta property=\"og:description\" content=\"A page to preview.\">"
                    + "<meta property=\"og:image\" content=\"/preview.png\"></head><body>A page to preview.</body></html>");
        } else {
            page(ex, 404, "Not found", path);
        }
    }

    /** A reply typed into a notification: a text message to a room, answered "100 OK" then "room line time". */
    private void directReply(HttpExchange ex, Store.User user, Map<String, Part> form) throws IOException {
        if (user == null) {
            send(ex, 200, "text/plain", "401 NO_AUTH");
            return;
        }
        Store.Room room = store.rooms.get(field(form, "rid"));
        if (room == null && !field(form, "receivers").isEmpty()) {
            room = store.roomFor(user.cmn, List.of(field(form, "receivers").split("[;,]")), false, false);
        }
        if (room == null || !room.members.contains(user.cmn)) {
            send(ex, 200, "text/plain", "404 NO_ROOM");
            return;
        }
        Store.Msg m = new Chat(store, user, null).direct(room, field(form, "message"));
        send(ex, 200, "text/plain", "100 OK\n" + room.id + " " + m.seq + " " + m.time + " 0\n");
    }

    static String uploadJson(StandInServer server, String key, Store.Upload up) {
        String url = server.httpUrl() + "/file/" + key;
        Map<String, Object> json = Trees.map("result", "100", "key", key, "type", up.type, "event", "N", "name", up.name, "mime", up.mime,
                "size", String.valueOf(up.data.length), "duration", "0", "url.href", "", "url.dn", url, "url.th", url, "param", "N",
                "ver", "1", "expire", String.valueOf(Store.now() + 30L * 86400), "svc", "");
        // the file's hash as the client checks a saved copy (FileHelper.getFileHash): MD5 of its first bytes, up to 3 MiB
        int hashSize = Math.min(up.data.length, 3 * 1024 * 1024);
        if (hashSize > 0) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(up.data, 0, hashSize);
                json.put("hash", Trees.map("size", String.valueOf(hashSize), "value", String.format("%032X", new BigInteger(1, md5.digest()))));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        if (up.width > 0 && up.height > 0) {
            // a picture's sizes, which the room's line draws it by: the thumb (the file itself) and its view fit in 240
            float s = Math.min(1f, 240f / Math.max(up.width, up.height));
            String w = String.valueOf(Math.round(up.width * s)), h = String.valueOf(Math.round(up.height * s));
            json.put("image", Trees.map("org_width", String.valueOf(up.width), "org_height", String.valueOf(up.height),
                    "thumb_width", w, "thumb_height", h, "view_width", w, "view_height", h));
        }
        return Trees.json(json).replace("\\u0020", " ");
    }

    private Store.User byTicket(String ticket) {
        for (Store.User u : store.users.values()) {
            if (!ticket.isEmpty() && (ticket.equals(u.ticket) || ticket.equals(u.cookie))) {
                return u;
            }
        }
        return null;
    }

    /**
     * Contacts upload: each line is "C 0 rowid name T:number;..." (fields packet-encoded). The
     * numbers are kept for RECOMMEND; users whose phone matches become buddies when the uploader
     * turned on auto_add_buddy. The reply lists "C rowid" for every stored line.
     */
    private String uploadContacts(Store.User user, String contacts) {
        StringBuilder reply = new StringBuilder("100 OK");
        for (String line : contacts.split("\n")) {
            String[] f = line.trim().split(" ");
            if (f.length < 5 || !"C".equals(f[0])) {
                continue;
            }
            for (String number : f[4].split(";")) {
                user.contactPhones.add(Store.phoneKey(Wire.dec(number.substring(number.indexOf(':') + 1))));
            }
            reply.append("\r\nC ").append(f[2]);
        }
        if ("Y".equals(user.options.get("auto_add_buddy"))) {
            for (Store.User u : store.contactMatches(user)) {
                Store.Rel rel = new Store.Rel();
                rel.cmn = u.cmn;
                user.rel.put(u.cmn, rel);
                user.buddyCache = Store.now();
                // the uploader's devices hear that the buddy list changed, as when a user asks
                store.buddiesChanged(user.cmn);
            }
        }
        return reply.toString();
    }

    private static String field(Map<String, Part> form, String name) {
        Part p = form.get(name);
        return p == null ? "" : p.text();
    }

    /** Fields of a multipart or url-encoded POST body, or of the query string. */
    static Map<String, Part> form(HttpExchange ex, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
                int end = chunk.indexOf("\r\n\r\n");
                if (end < 0) {
                    continue;
                }
                String headers = chunk.substring(0, end);
                String data = chunk.substring(end + 4);
                data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
                Part p = new Part();
                p.data = data.getBytes(StandardCharsets.ISO_8859_1);
                String name = null;
                for (String h : headers.split("\r\n")) {
                    if (h.toLowerCase().startsWith("content-disposition")) {
                        name = attr(h, "name");
                        p.filename = attr(h, "filename");
                        p.filename = p.filename == null ? null : new String(p.filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    } else if (h.toLowerCase().startsWith("content-type:")) {
                        p.type = h.substring(13).trim();
                    }
                }
                if (name != null) {
                    parts.put(name, p);
                }
            }
            return parts;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            text = text.replace("+", "%20"); // a form body's space
        }
        String raw = ex.getRequestURI().getRawQuery();
        for (Map.Entry<String, String> e : Wire.query(text + "&" + (raw == null ? "" : raw)).entrySet()) {
            Part p = new Part();
            p.data = e.getValue().getBytes(StandardCharsets.UTF_8);
            parts.putIfAbsent(e.getKey(), p);
        }
        return parts;
    }

    private static String attr(String header, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        return Wire.query(raw == null ? "" : raw);
    }

    /** The moim's members, each name a link to the member's profile in the app. */
    private String members(Store.Moim moim) {
        StringBuilder links = new StringBuilder();
        for (String cmn : moim == null ? java.util.Set.<String>of() : moim.members) {
            Store.User u = store.user(cmn);
            if (u != null) {
                links.append(" <a href=\"mobileapp://ellavio/profile?cmn=").append(cmn).append("&id=").append(u.id)
                        .append("&name=").append(Wire.enc(u.name)).append("\">").append(u.name).append("</a>");
            }
        }
        return links.toString();
    }

    private static void page(HttpExchange ex, int code, String title, String text) throws IOException {
        send(ex, code, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text
                + "</p></body></html>");
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        sendBytes(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
