/*
 * Hands out transaction IDs from one static counter shared by the whole process; the three methods
 * synchronize on the class.
 */
package app.messenger;

public class TransactionCounter {
    public static int counter;

    public static synchronized int get() {
        return counter;
    }

    /**
     * After reset, the first call returns 1.
     */
    public static synchronized int increment() {
        int next = counter + 1;
        counter = next;
        // wraps back to 1 before reaching Integer.MAX_VALUE
        if (next > Integer.MAX_VALUE - 1) {
            counter = 1;
        }
        return counter;
    }

    public static synchronized void reset() {
        counter = 0;
    }
}
