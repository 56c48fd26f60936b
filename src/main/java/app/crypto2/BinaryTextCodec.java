package app.crypto2;

import android.util.Base64;

/**
 * Base64 text for binary data (keys, encrypted messages, snap images) carried in text fields.
 */
public class BinaryTextCodec {

    public static byte[] decode(byte[] encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * With noWrap, the text is one line, as a packet field needs it.
     */
    public static String encode(byte[] data, boolean noWrap) {
        return Base64.encodeToString(data, noWrap ? Base64.NO_WRAP : Base64.DEFAULT);
    }
}
