/*
 * Half-open range contract: start included, endExclusive excluded, plus an emptiness check.
 */
package ranges;

public interface OpenEndRange {
   boolean contains(Comparable value);

   Comparable getEndExclusive();

   Comparable getStart();

   boolean isEmpty();
}
