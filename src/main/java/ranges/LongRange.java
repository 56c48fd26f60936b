/*
 * Closed range of longs built on Kotlin's LongProgression with step 1, so getFirst and getLast are
 * exactly the two bounds and every query reads them. It serves both as a ClosedRange, whose
 * inclusive end is getLast, and as an OpenEndRange, whose exclusive end is getLast plus one. The
 * range is empty when first > last; all empty ranges are equal and hash to -1.
 */
package ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.LongProgression;

public final class LongRange extends LongProgression implements ClosedRange, OpenEndRange {
   public static final LongRange.Factory Companion = new LongRange.Factory(null);
   /**
    * Shared empty instance, since 1 > 0.
    */
   public static final LongRange EMPTY = new LongRange(1L, 0L);
   
   public LongRange(long x, long y) {
      super(x, y, 1L);
   }

   // Holder for annotations on the endExclusive property.
   public static void getEndExclusive$annotations() {
   }

   public boolean contains(Comparable comparable) {
      return this.contains(((Number)comparable).longValue());
   }

   // Two empty ranges are equal regardless of their bounds.
   public boolean equals(Object other) {
      if(other instanceof LongRange) {
         long x = this.getFirst();
         LongRange r = (LongRange)other;
         return (this.isEmpty() && r.isEmpty() || x == r.getFirst() && this.getLast() == r.getLast()) && true;
      } else {
	 return false;
      }
   }
   
   public int hashCode() {
      // Folds each 64-bit bound to 32 bits with x ^ (x >>> 32), then combines them as 31*first +
      // last before narrowing to int.
      return this.isEmpty()?-1:(int)(31 * (this.getFirst() ^ this.getFirst() >>> 32) + (this.getLast() ^ this.getLast() >>> 32));
   }
   
   public boolean isEmpty() {
      return this.getFirst() > this.getLast();
   }
 
   public String toString() {
      return (new StringBuilder()).append(this.getFirst()).append("..").append(this.getLast()).toString();
   }
   
   public boolean contains(long v) {
      return this.getFirst() <= v && v <= this.getLast();
   }

   public Long getEndExclusive() {
      // Here getLast()+1 would overflow to Long.MIN_VALUE; otherwise a range of 3..7 reports 8.
      if(this.getLast() == Long.MAX_VALUE) {
         throw new IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.");
      } else {
         return Long.valueOf(this.getLast() + 1L);
      }
   }
   
   public Long getEndInclusive() {
      return Long.valueOf(this.getLast());
   }
   
   public Long getStart() {
      return Long.valueOf(this.getFirst());
   }

   public static final class Factory {
      public Factory(DefaultConstructorMarker marker) {
      }
 
	 public LongRange getEMPTY() {
	    return EMPTY;
	 }
   }
   
}
