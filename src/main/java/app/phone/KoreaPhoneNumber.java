/*
 * Holds South Korea settings and a table of mobile prefixes, each with a pattern for the digits
 * after it, used to restore a prefix missing from phone-book entries.
 */
package app.phone;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class KoreaPhoneNumber extends PhoneMetadata {

	/**
	 * Filled once in the static block; keys are prefixes such as 010, and values match only the
	 * subscriber digits that follow.
	 */
	final public static HashMap<String, Pattern> inNetPatternMap;
	static {
		HashMap<String, Pattern> map = new HashMap<String, Pattern>();
		map.put("010", Pattern.compile("^[2-9]\\d{7}$"));
		map.put("011", Pattern.compile("^([2-8]\\d{6}|[19]\\d{7})$"));
		map.put("016", Pattern.compile("^([2-8]\\d{6}|9\\d{7})$"));
		map.put("017", Pattern.compile("^[2-8]\\d{6}$"));
		map.put("018", Pattern.compile("^[2-8]\\d{6}$"));
		map.put("019", Pattern.compile("^([2-8]\\d{6}|9\\d{7})$"));
		inNetPatternMap = map;
	}
	
	public KoreaPhoneNumber() {
		// Trunk prefix 0 and no exchange carrier, so qualification can add or strip the leading 0.
		super("South Korea", "KR", "82", null, "0",
			"^01([16789][2-8]\\d{6}|(1[19]|69|99|0[2-9])\\d{7})$");
	}
	
	public static Map<String, Pattern> getInNetPatternMap() {
		return inNetPatternMap;
	}

	public static boolean isInNetNumber(final String prefix, final String suffix) {
		Pattern pattern = inNetPatternMap.get(prefix);
		if (pattern == null) return false;
		return pattern.matcher(suffix).matches();
	}

	public static boolean isValidMobilePrefix(String prefix) {
		return inNetPatternMap.containsKey(prefix);
	}

	@Override
	public String parsePhoneBookToQualifiedNumber (String phoneBookType, String numberString, int option) {
		
		// a number without its mobile prefix gets the phone book's network prefix
		if (phoneBookType.length() > 3) {
			String net = phoneBookType.substring(0, 3);
			Pattern pattern = inNetPatternMap.get(net);
			if (pattern != null && pattern.matcher(numberString).matches())
				numberString = net + numberString;
		}
		return getQualifiedNumber(numberString, option);
	}
}
