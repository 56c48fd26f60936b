package app.async;

import util.InternalStackFrame;

public class HangulUtils {
	public static final char leadingJamos[] = {};
	public static final char medialJamos[] = {};
	public static final char trailingJamos[] = {0, 12593, 12594, 12595, 12596, 12597, 12598, 12599, 12601, 12602, 12603, 12604, 12605, 12606, 12607, 12608, 12609, 12610, 12612, 12613, 12614, 12615, 12616, 12618, 12619, 12620, 12621, 12622};

	// Splits precomposed Hangul syllables into their jamo; other characters are copied as-is.
	public static String hangulToJaso(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch < 44032 || ch > 55203) {
				result += ch;
			} else {
				int c = ch - 44032;
				int first = c / 588;
				int mid = (c % 588) / 28;
				int last = (c % 588) % 28;
				result = (InternalStackFrame.newBuilder(result).append(leadingJamos[first])).append(medialJamos[mid]).toString();
				if (last != 0) {
					result = InternalStackFrame.newBuilder(result).append(trailingJamos[last]).toString();
				}
			}
		}
		return result;
	}

	public boolean isMatchedChosung(String source, String target) {
		String sourceChosung = "";
		char[] source_cho = null;
		String source_char = "";
		if (source != null) {
			char[] source_cho2 = new char[source.length()];
			for (int i = 0; i < source.length(); i++) {
				source_char = hangulToJaso(String.valueOf(source.charAt(i)));
				sourceChosung = InternalStackFrame.newBuilder(sourceChosung).append(source_char.charAt(0)).toString();
				source_cho2[i] = source_char.charAt(0);
			}
			source_cho = source_cho2;
		}

		if (source_cho != null && source_char.length() == 1) {
			String targetChosung = "";
			char[] target_cho = null;
			if (target != null) {
				char[] target_cho2 = new char[target.length()];
				for (int i2 = 0; i2 < target.length(); i2++) {
					String target_char = hangulToJaso(String.valueOf(target.charAt(i2)));
					targetChosung = InternalStackFrame.newBuilder(targetChosung).append(target_char.charAt(0)).toString();
					target_cho2[i2] = target_char.charAt(0);
				}
				target_cho = target_cho2;
			}
			if (sourceChosung.length() != 0 && targetChosung.length() != 0 && target_cho.length >= source_cho.length && targetChosung.indexOf(sourceChosung) >= 0) {
				return true;
			}
			return false;
		}

		return false;
	}

	public String jasoToAscii(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch < 12593 || ch > 12643) {
				result += ch;
			} else if (ch == 12593) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12594) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12595) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12596) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12597) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12598) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12599) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12600) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12601) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12602) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12603) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12604) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12605) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12606) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12607) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12608) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12609) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12610) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12611) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12612) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12613) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12614) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12615) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12616) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12617) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12618) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12619) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12620) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12621) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12622) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12623) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12624) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12625) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12626) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12627) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12628) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12629) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12630) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12631) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12632) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12633) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12634) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12635) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12636) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12637) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12638) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12639) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12640) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12641) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12642) {
				result = InternalStackFrame.concat(result, "");
			} else if (ch == 12643) {
				result = InternalStackFrame.concat(result, "");
			}
		}
		return result;
	}
}
