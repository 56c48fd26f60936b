package app.crypto2;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 text for binary data: secret-chat ciphertext, room secrets and snap images travel as this
 * text. Decoding skips line breaks, so text of either encoding reads back.
 */
public final class BinaryTextCodec {

    public static String encode(byte[] data) {
        return encode(data, false);
    }

    /**
     * With noWrap the text is one line, as a packet field needs; without it, MIME lines of 76
     * characters.
     */
    public static String encode(byte[] data, boolean noWrap) {
        return noWrap ? Base64.getEncoder().encodeToString(data) : Base64.getMimeEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text);
    }

    public static byte[] decode(byte[] text) {
        return decode(new String(text, StandardCharsets.US_ASCII));
    }
}
