/*
 * Converts Korean text between precomposed syllables, compatibility jamo and letter strings, and
 * matches text by initial consonants. A syllable's code minus 44032 packs three table indexes:
 * dividing by 588 (21 medials times 28 finals) gives the initial, and the remainder divided by 28
 * and taken modulo 28 gives the medial and the final. The three char tables are indexed by those
 * values. compoundJamos and compoundParts split a compound jamo into the two keys that type it.
 */
package app.async;

import text.StringFormatter;

public class HangulUtils {
	/**
	 * Indexed by a syllable's initial index. isChoseong and choseongToCompatChoseong also rely on
	 * its order and length to map the conjoining initials that start at U+1100.
	 */
	public static final char leadingJamos[] = {12593, 12594, 12596, 12599, 12600, 12601, 12609, 12610, 12611, 12613, 12614, 12615, 12616, 12617, 12618, 12619, 12620, 12621, 12622};
	public static final char medialJamos[] = {12623, 12624, 12625, 12626, 12627, 12628, 12629, 12630, 12631, 12632, 12633, 12634, 12635, 12636, 12637, 12638, 12639, 12640, 12641, 12642, 12643};
	/**
	 * Index 0 stands for a syllable with no final and is never appended; the other entries are
	 * indexed by the final index.
	 */
	public static final char trailingJamos[] = {0, 12593, 12594, 12595, 12596, 12597, 12598, 12599, 12601, 12602, 12603, 12604, 12605, 12606, 12607, 12608, 12609, 12610, 12612, 12613, 12614, 12615, 12616, 12618, 12619, 12620, 12621, 12622};

	// Splits precomposed Hangul syllables into their jamo; other characters are copied as-is.
	public static String hangulToJaso(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// Anything outside the precomposed syllable range, including jamo that are already
			// separate, is appended unchanged.
			if (ch < 44032 || ch > 55203) {
				result += ch;
			} else {
				// Worked example: an offset of 1000 gives initial 1000 / 588 = 1 and remainder
				// 412, so the medial is 412 / 28 = 14 and the final is 412 % 28 = 20.
				int c = ch - 44032;
				int first = c / 588;
				int mid = (c % 588) / 28;
				int last = (c % 588) % 28;
				result = (StringFormatter.newBuilder(result).append(leadingJamos[first])).append(medialJamos[mid]).toString();
				// A final of 0 means the syllable ends in its vowel, so it yields two jamo instead
				// of three.
				if (last != 0) {
					result = StringFormatter.newBuilder(result).append(trailingJamos[last]).toString();
				}
			}
		}
		return result;
	}

	/**
	 * Reports whether the initial-consonant string of source occurs inside that of target. Each
	 * character contributes the first char of its hangulToJaso output, which is the initial for a
	 * syllable and the character itself otherwise. The result is false for a null or empty source
	 * or target. It is also false whenever the last character of source is a precomposed syllable,
	 * because source_char then holds two or three jamo.
	 */
	public boolean isMatchedChosung(String source, String target) {
		String sourceChosung = "";
		char[] source_cho = null;
		String source_char = "";
		if (source != null) {
			char[] source_cho2 = new char[source.length()];
			for (int i = 0; i < source.length(); i++) {
				source_char = hangulToJaso(String.valueOf(source.charAt(i)));
				sourceChosung = StringFormatter.newBuilder(sourceChosung).append(source_char.charAt(0)).toString();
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
					targetChosung = StringFormatter.newBuilder(targetChosung).append(target_char.charAt(0)).toString();
					target_cho2[i2] = target_char.charAt(0);
				}
				target_cho = target_cho2;
			}
			// The string lengths are checked before target_cho is read. A null target leaves
			// targetChosung empty, so it returns false here without touching the null array.
			if (sourceChosung.length() != 0 && targetChosung.length() != 0 && target_cho.length >= source_cho.length && targetChosung.indexOf(sourceChosung) >= 0) {
				return true;
			}
			return false;
		}

		return false;
	}

	/**
	 * Replaces each compatibility jamo from 12593 to 12643 with a fixed string of one or two ASCII
	 * letters. Any other character, including a precomposed syllable, is copied unchanged, so
	 * syllables are only converted after passing through hangulToJaso.
	 */
	public String jasoToAscii(String s) {
		String result = "";
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			// Every value inside the range has its own branch below, so no jamo in it is dropped.
			if (ch < 12593 || ch > 12643) {
				result += ch;
			} else if (ch == 12593) {
				result = StringFormatter.concat(result, "r");
			} else if (ch == 12594) {
				result = StringFormatter.concat(result, "R");
			} else if (ch == 12595) {
				result = StringFormatter.concat(result, "rt");
			} else if (ch == 12596) {
				result = StringFormatter.concat(result, "s");
			} else if (ch == 12597) {
				result = StringFormatter.concat(result, "sw");
			} else if (ch == 12598) {
				result = StringFormatter.concat(result, "sg");
			} else if (ch == 12599) {
				result = StringFormatter.concat(result, "e");
			} else if (ch == 12600) {
				result = StringFormatter.concat(result, "E");
			} else if (ch == 12601) {
				result = StringFormatter.concat(result, "f");
			} else if (ch == 12602) {
				result = StringFormatter.concat(result, "fr");
			} else if (ch == 12603) {
				result = StringFormatter.concat(result, "fa");
			} else if (ch == 12604) {
				result = StringFormatter.concat(result, "fq");
			} else if (ch == 12605) {
				result = StringFormatter.concat(result, "ft");
			} else if (ch == 12606) {
				result = StringFormatter.concat(result, "fx");
			} else if (ch == 12607) {
				result = StringFormatter.concat(result, "fv");
			} else if (ch == 12608) {
				result = StringFormatter.concat(result, "fg");
			} else if (ch == 12609) {
				result = StringFormatter.concat(result, "a");
			} else if (ch == 12610) {
				result = StringFormatter.concat(result, "q");
			} else if (ch == 12611) {
				result = StringFormatter.concat(result, "Q");
			} else if (ch == 12612) {
				result = StringFormatter.concat(result, "qt");
			} else if (ch == 12613) {
				result = StringFormatter.concat(result, "t");
			} else if (ch == 12614) {
				result = StringFormatter.concat(result, "T");
			} else if (ch == 12615) {
				result = StringFormatter.concat(result, "d");
			} else if (ch == 12616) {
				result = StringFormatter.concat(result, "w");
			} else if (ch == 12617) {
				result = StringFormatter.concat(result, "W");
			} else if (ch == 12618) {
				result = StringFormatter.concat(result, "c");
			} else if (ch == 12619) {
				result = StringFormatter.concat(result, "z");
			} else if (ch == 12620) {
				result = StringFormatter.concat(result, "x");
			} else if (ch == 12621) {
				result = StringFormatter.concat(result, "v");
			} else if (ch == 12622) {
				result = StringFormatter.concat(result, "g");
			} else if (ch == 12623) {
				result = StringFormatter.concat(result, "k");
			} else if (ch == 12624) {
				result = StringFormatter.concat(result, "o");
			} else if (ch == 12625) {
				result = StringFormatter.concat(result, "i");
			} else if (ch == 12626) {
				result = StringFormatter.concat(result, "O");
			} else if (ch == 12627) {
				result = StringFormatter.concat(result, "j");
			} else if (ch == 12628) {
				result = StringFormatter.concat(result, "p");
			} else if (ch == 12629) {
				result = StringFormatter.concat(result, "u");
			} else if (ch == 12630) {
				result = StringFormatter.concat(result, "P");
			} else if (ch == 12631) {
				result = StringFormatter.concat(result, "h");
			} else if (ch == 12632) {
				result = StringFormatter.concat(result, "hk");
			} else if (ch == 12633) {
				result = StringFormatter.concat(result, "ho");
			} else if (ch == 12634) {
				result = StringFormatter.concat(result, "hl");
			} else if (ch == 12635) {
				result = StringFormatter.concat(result, "y");
			} else if (ch == 12636) {
				result = StringFormatter.concat(result, "n");
			} else if (ch == 12637) {
				result = StringFormatter.concat(result, "nj");
			} else if (ch == 12638) {
				result = StringFormatter.concat(result, "np");
			} else if (ch == 12639) {
				result = StringFormatter.concat(result, "nl");
			} else if (ch == 12640) {
				result = StringFormatter.concat(result, "b");
			} else if (ch == 12641) {
				result = StringFormatter.concat(result, "m");
			} else if (ch == 12642) {
				result = StringFormatter.concat(result, "ml");
			} else if (ch == 12643) {
				result = StringFormatter.concat(result, "l");
			}
		}
		return result;
	}

	public static boolean isSyllable(char ch) {
		return ch >= 44032 && ch <= 55203;
	}

	// An initial consonant of the compatibility block (the keyboard's jamo).
	public static boolean isCompatChoseong(char ch) {
		// A String is built from the table on each call and searched, so only chars listed in
		// leadingJamos count.
		return String.valueOf(leadingJamos).indexOf(ch) >= 0;
	}

	// An initial consonant of the conjoining Hangul Jamo block, U+1100 to U+1112.
	public static boolean isChoseong(char ch) {
		// The upper bound comes from the table length, so the accepted conjoining range has
		// exactly as many entries as leadingJamos.
		return ch >= 4352 && ch < 4352 + leadingJamos.length;
	}

	public static char choseongToCompatChoseong(char ch) {
		// Requires isChoseong(ch). The offset from U+1100 indexes leadingJamos, and any char
		// outside that range throws ArrayIndexOutOfBoundsException.
		return leadingJamos[ch - 4352];
	}

	/**
	 * The compatibility jamo of a syllable in typing order, a compound vowel or final split into
	 * the two keys it is typed with, so that a syllable still being typed is a prefix of the whole
	 * one: "달" of "닭", "고" of "과".
	 */
	public static String[] decomposeCompat(char ch) {
		// Requires isSyllable(ch); any other char produces a table index out of range.
		int c = ch - 44032;
		int last = (c % 588) % 28;
		// Two slots for a syllable with no final, three otherwise; after splitJamo each slot holds
		// one or two jamo.
		String[] jamo = new String[last == 0 ? 2 : 3];
		jamo[0] = String.valueOf(leadingJamos[c / 588]);
		jamo[1] = splitJamo(medialJamos[(c % 588) / 28]);
		if (last != 0) {
			jamo[2] = splitJamo(trailingJamos[last]);
		}
		return jamo;
	}

	public static String splitJamo(char ch) {
		int index = compoundJamos.indexOf(ch);
		// A jamo that is not listed comes back as a one-char string.
		return index < 0 ? String.valueOf(ch) : compoundParts[index];
	}

	/**
	 * Parallel to compoundParts: a char's position here is the index of its two-part string there,
	 * so both must keep the same order and length.
	 */
	public static final String compoundJamos = "ㄳㄵㄶㄺㄻㄼㄽㄾㄿㅀㅄㅘㅙㅚㅝㅞㅟㅢ";
	public static final String[] compoundParts = {"ㄱㅅ", "ㄴㅈ", "ㄴㅎ", "ㄹㄱ", "ㄹㅁ", "ㄹㅂ", "ㄹㅅ", "ㄹㅌ", "ㄹㅍ", "ㄹㅎ", "ㅂㅅ", "ㅗㅏ", "ㅗㅐ", "ㅗㅣ", "ㅜㅓ", "ㅜㅔ", "ㅜㅣ", "ㅡㅣ"};
}
