package text.hangul;

/**
 * Finds a search pattern in text one character at a time through JamoUtils.isMatch, so a typed
 * initial consonant or a partly typed syllable matches the full syllable ("ㄱㅁ" and "기" both
 * find "김민").
 */
public final class HangulMatcher {
    public final String pattern;

    public HangulMatcher(String pattern) {
        this.pattern = pattern;
    }

    /**
     * The first match at or after start; MatchResult.EMPTY when there is none.
     */
    public MatchResult match(String input, int start) {
        for (int i = start; i + pattern.length() <= input.length(); i++) {
            int j = 0;
            while (j < pattern.length() && JamoUtils.isMatch(input.charAt(i + j), pattern.charAt(j))) {
                j++;
            }
            if (j == pattern.length()) {
                return new MatchResult(this, input, i, pattern.length());
            }
        }
        return MatchResult.EMPTY;
    }

    public static boolean isMatch(String input, String pattern) {
        return new HangulMatcher(pattern).match(input, 0).success();
    }
}
