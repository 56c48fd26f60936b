/*
 * Orders Integer values ascending; a non-Integer argument throws ClassCastException and a null one
 * throws NullPointerException.
 */
package app.buddy3;

import java.util.Comparator;

/**
 * Integer 오름차순 비교자.
 */
public final class IntegerComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((Integer) o1, (Integer) o2);
    }

    public int compare(Integer i1, Integer i2) {
        int a = i1.intValue();
        int b = i2.intValue();
        // Comparing instead of subtracting keeps cases such as Integer.MIN_VALUE against 1 from
        // overflowing.
        if (a < b) return -1;
        if (a == b) return 0;
        return 1;
    }
}
