package app.crypto2;

import android.util.Base64;

/**
 * Base64 text for binary data (images in message JSON, keys and secrets).
 */
public final class BinaryTextCodec {

	public static String encode(byte[] data) {
		return encode(data, false);
	}

	/** With singleLine the text has no line breaks. */
	public static String encode(byte[] data, boolean singleLine) {
		return Base64.encodeToString(data, singleLine ? Base64.NO_WRAP : Base64.DEFAULT);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	public static byte[] decode(byte[] text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
