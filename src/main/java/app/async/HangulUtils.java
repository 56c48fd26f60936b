package app.async;

import util.InternalStackFrame;

public class HangulUtils {
	public static final char leadingJamos[] = {12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622};
	public static final char medialJamos[] = {12623, 12624, 12625, 12626, 12627, 12628, 12629, 12630, 12631, 12632, 12633, 12634, 12635, 12636, 12637, 12638, 12639, 12640, 12641, 12642, 12643};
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
				result = InternalStackFrame.concat(result, "r");
			} else if (ch == 12594) {
				result = InternalStackFrame.concat(result, "R");
			} else if (ch == 12595) {
				result = InternalStackFrame.concat(result, "rt");
			} else if (ch == 12596) {
				result = InternalStackFrame.concat(result, "s");
			} else if (ch == 12597) {
				result = InternalStackFrame.concat(result, "sw");
			} else if (ch == 12598) {
				result = InternalStackFrame.concat(result, "sg");
			} else if (ch == 12599) {
				result = InternalStackFrame.concat(result, "e");
			} else if (ch == 12600) {
				result = InternalStackFrame.concat(result, "E");
			} else if (ch == 12601) {
				result = InternalStackFrame.concat(result, "f");
			} else if (ch == 12602) {
				result = InternalStackFrame.concat(result, "fr");
			} else if (ch == 12603) {
				result = InternalStackFrame.concat(result, "fa");
			} else if (ch == 12604) {
				result = InternalStackFrame.concat(result, "fq");
			} else if (ch == 12605) {
				result = InternalStackFrame.concat(result, "ft");
			} else if (ch == 12606) {
				result = InternalStackFrame.concat(result, "fx");
			} else if (ch == 12607) {
				result = InternalStackFrame.concat(result, "fv");
			} else if (ch == 12608) {
				result = InternalStackFrame.concat(result, "fg");
			} else if (ch == 12609) {
				result = InternalStackFrame.concat(result, "a");
			} else if (ch == 12610) {
				result = InternalStackFrame.concat(result, "q");
			} else if (ch == 12611) {
				result = InternalStackFrame.concat(result, "Q");
			} else if (ch == 12612) {
				result = InternalStackFrame.concat(result, "qt");
			} else if (ch == 12613) {
				result = InternalStackFrame.concat(result, "t");
			} else if (ch == 12614) {
				result = InternalStackFrame.concat(result, "T");
			} else if (ch == 12615) {
				result = InternalStackFrame.concat(result, "d");
			} else if (ch == 12616) {
				result = InternalStackFrame.concat(result, "w");
			} else if (ch == 12617) {
				result = InternalStackFrame.concat(result, "W");
			} else if (ch == 12618) {
				result = InternalStackFrame.concat(result, "c");
			} else if (ch == 12619) {
				result = InternalStackFrame.concat(result, "z");
			} else if (ch == 12620) {
				result = InternalStackFrame.concat(result, "x");
			} else if (ch == 12621) {
				result = InternalStackFrame.concat(result, "v");
			} else if (ch == 12622) {
				result = InternalStackFrame.concat(result, "g");
			} else if (ch == 12623) {
				result = InternalStackFrame.concat(result, "k");
			} else if (ch == 12624) {
				result = InternalStackFrame.concat(result, "o");
			} else if (ch == 12625) {
				result = InternalStackFrame.concat(result, "i");
			} else if (ch == 12626) {
				result = InternalStackFrame.concat(result, "O");
			} else if (ch == 12627) {
				result = InternalStackFrame.concat(result, "j");
			} else if (ch == 12628) {
				result = InternalStackFrame.concat(result, "p");
			} else if (ch == 12629) {
				result = InternalStackFrame.concat(result, "u");
			} else if (ch == 12630) {
				result = InternalStackFrame.concat(result, "P");
			} else if (ch == 12631) {
				result = InternalStackFrame.concat(result, "h");
			} else if (ch == 12632) {
				result = InternalStackFrame.concat(result, "hk");
			} else if (ch == 12633) {
				result = InternalStackFrame.concat(result, "ho");
			} else if (ch == 12634) {
				result = InternalStackFrame.concat(result, "hl");
			} else if (ch == 12635) {
				result = InternalStackFrame.concat(result, "y");
			} else if (ch == 12636) {
				result = InternalStackFrame.concat(result, "n");
			} else if (ch == 12637) {
				result = InternalStackFrame.concat(result, "nj");
			} else if (ch == 12638) {
				result = InternalStackFrame.concat(result, "np");
			} else if (ch == 12639) {
				result = InternalStackFrame.concat(result, "nl");
			} else if (ch == 12640) {
				result = InternalStackFrame.concat(result, "b");
			} else if (ch == 12641) {
				result = InternalStackFrame.concat(result, "m");
			} else if (ch == 12642) {
				result = InternalStackFrame.concat(result, "ml");
			} else if (ch == 12643) {
				result = InternalStackFrame.concat(result, "l");
			}
		}
		return result;
	}
}
