// Stand-in for the messenger server (not the real one): the packet framing, written from what
// app.messenger.Packet, CommandPacket, WgetPacket and app.net.NetReceiver build and parse.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One packet is a header line of space-separated fields ended by CRLF, then a body of CRLF rows
 * whose byte length is the header's last field. A reply whose first field is a number of fewer
 * than four digits is a status; 100 is success, and a failed status carries no body.
 */
final class Wire {
    /** Commands the client sends without a body length (CommandPacket builds no length field). */
    static final Set<String> SENT_WITHOUT_LENGTH = Set.of("LOUT", "MRES", "CBCT", "CNIK", "CSTA", "ONST", "KILS", "FUPT");

    /** A received packet. */
    static final class Req {
        final String[] head;
        final byte[] body;

        Req(String[] head, byte[] body) {
            this.head = head;
            this.body = body;
        }

        String cmd() {
            return head[0];
        }

        String trid() {
            return head.length > 1 ? head[1] : "0";
        }

        String h(int i) {
            return i < head.length ? head[i] : "";
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** Rows and fields as Packet.parsingIncomingBody splits them. */
        List<String[]> rows() {
            List<String[]> rows = new ArrayList<>();
            for (String row : text().split("\r\n")) {
                rows.add(row.split(" "));
            }
            return rows;
        }

        String cell(int row, int col) {
            List<String[]> rows = rows();
            return row < rows.size() && col < rows.get(row).length ? rows.get(row)[col] : "";
        }
    }

    /** Reads one packet, or null at the end of the stream. */
    static Req read(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return null;
            }
            line.write(b);
        }
        List<String> fields = new ArrayList<>();
        for (String f : line.toString(StandardCharsets.UTF_8).split(" ")) {
            if (!f.trim().isEmpty()) {
                fields.add(f.trim());
            }
        }
        if (fields.isEmpty()) {
            return read(in);
        }
        String[] head = fields.toArray(new String[0]);
        int length = 0;
        if (head.length > 2 && !SENT_WITHOUT_LENGTH.contains(head[0])) {
            length = toInt(head[head.length - 1], 0);
        }
        byte[] body = in.readNBytes(Math.max(length, 0));
        if (body.length < length) {
            return null;
        }
        return new Req(head, body);
    }

    /** A reply or push: the header fields, then the body length when asked, then the body. */
    static byte[] packet(List<String> head, String body, boolean withLength) {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(String.join(" ", head));
        if (withLength) {
            sb.append(' ').append(bytes.length);
        }
        sb.append("\r\n");
        byte[] h = sb.toString().getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[h.length + bytes.length];
        System.arraycopy(h, 0, all, 0, h.length);
        System.arraycopy(bytes, 0, all, h.length, bytes.length);
        return all;
    }

    /** Body rows: fields joined by spaces, each row ended by CRLF. */
    static String rows(List<List<String>> rows) {
        StringBuilder sb = new StringBuilder();
        for (List<String> row : rows) {
            sb.append(String.join(" ", row)).append("\r\n");
        }
        return sb.toString();
    }

    /** PacketUtil.packetEncoding: a field never holds a space, and an empty one is "%00". */
    static String enc(Object value) {
        String s = value == null ? "" : String.valueOf(value);
        if (s.isEmpty()) {
            return "%00";
        }
        return s.replace("%", "%25").replace("\t", "%09").replace("\0", "%00").replace("\n", "%0A")
                .replace("\r", "%0D").replace(" ", "%20");
    }

    /** PacketUtil.packetDecoding. */
    static String dec(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("%09", "\t").replace("%20", " ").replace("%0A", "\n").replace("%0a", "\n").replace("%00", "")
                .replace("%0D", "\r").replace("%0d", "\r").replace("%25", "%").replace("%3A", ":").replace("%2F", "/")
                .replace("%3F", "?");
    }

    /** The "a=b&c=d" parameters of a WGET body, URL-decoded. */
    static Map<String, String> query(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String v = pair.substring(eq + 1);
                try {
                    v = URLDecoder.decode(v.replace("+", "%2B"), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    // a raw value with a stray '%' stays as sent
                }
                map.put(pair.substring(0, eq), v);
            }
        }
        return map;
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long toLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Wire() {
    }
}
