package app.async;

import java.security.MessageDigest;

/**
 * Conversions for the values the server and the preferences carry as text: numbers, "Y"/"N" and
 * "A"/"N" flags. A value that can't be read gives the default the caller passes.
 */
public class NumberUtils {

	public static int toInteger(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long toLong(String value, long defaultValue) {
		try {
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static boolean toBooleanYN(String value, boolean defaultValue) {
		if ("Y".equalsIgnoreCase(value)) return true;
		if ("N".equalsIgnoreCase(value)) return false;
		return defaultValue;
	}

	public static boolean toBooleanAN(String value, boolean defaultValue) {
		if ("A".equalsIgnoreCase(value)) return true;
		if ("N".equalsIgnoreCase(value)) return false;
		return defaultValue;
	}

	public static int toBooleanInteger(boolean value) {
		return value ? 1 : 0;
	}

	public static String toString(boolean value) {
		return value ? "Y" : "N";
	}

	/** Lower-case hex MD5 of the UTF-8 bytes; null for null. */
	public static String md5(String value) {
		if (value == null) return null;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** Digits of a Korean number as dialled at home: '-' and spaces go, "+82" becomes "0". */
	public static String normalizeKoreanNumber(String number) {
		if (number == null) return null;
		String digits = number.replaceAll("\\-|\\p{Space}", "");
		if (digits.startsWith("+82")) {
			digits = "0" + digits.substring(3);
		}
		return digits;
	}
}
