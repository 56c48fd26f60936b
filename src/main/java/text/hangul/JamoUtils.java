/*
 * Matches Hangul characters jamo by jamo: both characters become jamo strings, and the search
 * matches when its string is a prefix of the text's.
 */
package text.hangul;

import app.async.HangulUtils;

public abstract class JamoUtils {
    
    public static String decomposeJamo(char ch) {
        if (HangulUtils.isSyllable(ch)) {
            String[] jamo = HangulUtils.decomposeCompat(ch);
            StringBuilder builder = new StringBuilder();
            if (jamo.length > 0) {
                builder.append(jamo[0]);
                for (int i = 1; i < jamo.length; i++) {
                    // Because the separator is empty, the jamo are simply concatenated.
                    builder.append("").append(jamo[i]);
                }
            }
            return builder.toString();
        }
        
        if (HangulUtils.isCompatChoseong(ch)) {
            return HangulUtils.splitJamo(ch);
        }
        
        if (HangulUtils.isChoseong(ch)) {
            // Conjoining initials are mapped to the compatibility form first, so both kinds
            // decompose alike.
            char d = HangulUtils.choseongToCompatChoseong(ch);
            return HangulUtils.splitJamo(d);
        }
        
        // Any other character stands for itself.
        return String.valueOf(ch);
    }
    
    public static boolean isMatch(char ch, char search) {
        String decomposedText = decomposeJamo(ch);
        String decomposedSearch = decomposeJamo(search);
        return decomposedText.startsWith(decomposedSearch);
    }
}
