/*
 * Turns digit specs into ascending strings of distinct digits and splits prefix text into
 * per-position tokens. A spec is a digit, one of the keys N, X or Y, or a run of digits with -
 * ranges. The tokens from tokenizePrefix are what DigitNode constructors and DigitSetCache later
 * normalise through getOrderedDigit.
 */
package app.peltedex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class DigitParser {
    private final static String DIGITS = "0123456789";
    private static final String EXTEND_KEY_N = "N";
    private static final String EXTEND_KEY_X = "X";
    private static final String EXTEND_KEY_Y = "Y";
    /**
     * Expansion of each key: N covers 2-9, X covers 1-9 and Y covers 0-9.
     */
    public static final Hashtable extendDigits = new Hashtable();
    
    static {
        extendDigits.put(EXTEND_KEY_N, "23456789");
        extendDigits.put(EXTEND_KEY_X, "123456789");
        extendDigits.put(EXTEND_KEY_Y, "0123456789");
    }
    
    /**
     * Null gives an empty string; a one-character spec must be a digit or a key, and anything else
     * throws.
     */
    public static String getOrderedDigit(String digit) throws DigitException {
        String ret = "";
        
        if (digit == null) {
            return ret;
        }
        if (digit.length() == 1) {
            if (DIGITS.indexOf(digit) != -1) {
                return digit;
            }
            ret = (String)extendDigits.get(digit);
            if (ret == null) {
                throw new DigitException("Digit '" + digit + "' is not recognized.");
            }
        } else {
            // In multi-character specs, each digit sets a flag, and - fills from the previous
            // digit plus one through the next digit, which is why fromDigit carries the last digit
            // seen. E.g. 13-5 sets 1, 3, then 4 and 5, giving 1345; repeated digits collapse, and
            // keys such as N are rejected here.
            boolean used[] = new boolean[10];
            boolean isRange = false;
            int fromDigit = 0;
            int toDigit = 0;
            for (int i = 0 ; i < digit.length() ; i++) {
                String ch = digit.substring(i,i+1);
                if (ch.equals("-")) {
                    isRange = true;
                    continue;
                }
                if (DIGITS.indexOf(ch) == -1) {
                    throw new DigitException("Digit '" + ch + "' is not recognized.");
                }

                toDigit = Integer.parseInt(ch);
                
                if (isRange) {
                    // A descending range such as 5-3 throws.
                    if (fromDigit > toDigit) {
                        throw new DigitException("Digit range order is invalid");
                    }
                    for (int j = fromDigit + 1 ; j <= toDigit ; j++) {
                        used[j] = true;
                    }
                } else {
                    used[toDigit] = true;
                }
                isRange = false;
                fromDigit = toDigit;
            }
            // A trailing - runs to 9, so 7- gives 789; a leading - starts after 0, so -3 gives
            // 123.
            if (isRange) {
                for (int i = toDigit + 1 ; i <= 9 ; i++) {
                    used[i] = true;
                }
            }
            for (int i = 0 ; i <= 9 ; i++) {
                if (used[i]) {
                    ret = ret + i;
                }
            }
        }
        return ret;
    }
    public static boolean isExtendDigit(String digit) {
        return extendDigits.containsKey(digit);
    }

    /**
     * Outside brackets, each digit or key is its own token; inside, digits and - are collected raw
     * as one token without the brackets. E.g. 01[3-5]N gives 0, 1, 3-5, N. A stray ], a letter
     * inside brackets or an unclosed [ throws; range order is checked only later, by
     * getOrderedDigit.
     */
    public static String[] tokenizePrefix(String prefix) throws DigitException {
        StringBuffer buf = new StringBuffer();
        List tokens = new ArrayList();
        boolean inBracket = false;
        for (int i = 0 ; i < prefix.length() ; i++) {
            String ch = prefix.substring(i,i+1);
            if (inBracket) {
                if ("]".equals(ch)) {
                    tokens.add(buf.toString());
                    buf.delete(0, buf.length());
                    inBracket = false;
                } else if (DIGITS.indexOf(ch) != -1 || "-".equals(ch)) {
                    buf.append(ch);
                } else {
                    throw new DigitException("Digit '" + ch + "' is not recognized.");
                }
            } else if ("[".equals(ch)) {
                inBracket = true;
            } else if (DIGITS.indexOf(ch) != -1 || extendDigits.containsKey(ch)) {
                tokens.add(ch);
            } else {
                throw new DigitException("Digit '" + ch + "' is not recognized.");
            }
        }
        if (inBracket) {
            throw new DigitException("Right parenthesis ']' is not closed.");
        }
        return (String[])tokens.toArray(new String[]{});
    }
}
