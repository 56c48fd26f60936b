/*
 * Immutable holder of the minimum and maximum column and row counts, with a getter for each. The
 * values are stored as given, with no check that a minimum does not exceed its maximum.
 */
package pdf417;

/** Minimum and maximum column and row counts. */
public final class Dimensions {
    public final int minCols;
    public final int maxCols;
    public final int minRows;
    public final int maxRows;

    /**
     * Arguments come columns first and then rows: minCols, maxCols, minRows, maxRows.
     */
    public Dimensions(int minCols, int maxCols, int minRows, int maxRows) {
        this.minCols = minCols;
        this.maxCols = maxCols;
        this.minRows = minRows;
        this.maxRows = maxRows;
    }

    public int getMaxCols() {
        return maxCols;
    }


    public int getMaxRows() {
        return maxRows;
    }


    public int getMinCols() {
        return minCols;
    }


    public int getMinRows() {
        return minRows;
    }

}
