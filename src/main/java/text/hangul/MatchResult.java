/*
 * Immutable record of one match that a HangulMatcher found in an input string; a failed result has
 * no input, so chained nextMatch calls stop there.
 */
package text.hangul;

public final class MatchResult {
    public final String group;
    public final int start;
    public final String input;
    public final boolean matched;
    public final HangulMatcher matcher;
    
    public static final MatchResult EMPTY = new MatchResult();
    
    public MatchResult(HangulMatcher matcher, String input, int start, int end) {
        this.matcher = matcher;
        this.input = input;
        // The fourth argument is used as a length, not an end index: start 2 and end 3 on "abcdef"
        // give "cde".
        this.group = input.substring(start, start + end);
        this.start = start;
        this.matched = true;
    }
    
    public MatchResult() {
        this.matcher = null;
        this.input = null; 
        this.group = "";
        this.start = 0;
        this.matched = false;
    }

    public int index() {
        return start;
    }

    public int length() {
        return group.length();
    }
    
    public MatchResult nextMatch() {
        if (input == null) {
            return EMPTY;
        }
        // Searching resumes right after this match: index 2 plus length 3 continues at 5.
        return matcher.match(input, start + group.length());
    }
    
    public boolean success() {
        return matched;
    }
    
    public String value() {
        return group;
    }
}
