/*
 * A singleton, created on first use, that maps normalised digit strings to sorted sets of
 * one-character strings. getSet normalises through DigitParser first, so 3-5 and 345 share one
 * cached Set instance, which DigitNode keeps as its digitSet; changing that set changes every node
 * holding it.
 */
package app.peltedex;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

public final class DigitSetCache {
    public static DigitSetCache instance;
    public HashMap cache;
    
    public static DigitSetCache getInstance() {
        if (instance == null) {
            synchronized (DigitSetCache.class) {
                if (instance == null) {
                    DigitSetCache setCache = new DigitSetCache();
                    setCache.cache = new HashMap();
                    instance = setCache;
                }
            }
        }
        return instance;
    }
    
    public Set<String> getSet(String digit) throws DigitException {
        // Parse errors pass through as DigitException before the cache is touched.
        digit = DigitParser.getOrderedDigit(digit);
        HashMap cache = this.cache;
        Set digitSet = (Set)cache.get(digit);
        if (digitSet == null) {
            digitSet = new TreeSet();
            for (int i = 0 ; i < digit.length() ; i++) {
                digitSet.add(digit.substring(i, i+1));
            }
            cache.put(digit, digitSet);
        }
        return digitSet;
    }
}
