/*
 * Half-open range of doubles: start is included, endExclusive is excluded, and both are fixed at
 * construction. Emptiness drives equality and hashing: all empty ranges equal one another and hash
 * to -1, while non-empty ranges compare both bounds with !=. The Comparable overload of contains
 * unboxes through Number and defers to the primitive test.
 */
package ranges;

public final class DoubleRange implements OpenEndRange {
   public final double endExclusive;
   public final double start;
   
   public DoubleRange(double start, double endExclusive) {
      this.start = start;
      this.endExclusive = endExclusive;
   }

   public boolean contains(Comparable comparable) {
      return this.contains(((Number)comparable).doubleValue());
   }

   public boolean equals(Object other) {
      if(other instanceof DoubleRange) {
         // Falls through to the bounds check unless both ranges are empty, so 2.0..<1.0 equals
         // 5.0..<5.0.
         if(!this.isEmpty() || !((DoubleRange)other).isEmpty()) {
	     DoubleRange r = (DoubleRange)other;
	     return this.start != r.start?false:(this.endExclusive != r.endExclusive?false:true);
         }

         return true;
      }
      return false;
   }

   public int hashCode() {
      return this.isEmpty()?-1:(int)(Double.doubleToLongBits(this.start) ^ Double.doubleToLongBits(this.start) >>> 32)*31 + (int)(Double.doubleToLongBits(this.endExclusive) >>> 32 ^ Double.doubleToLongBits(this.endExclusive));
   }

   // Written as !(a < b) so that NaN bounds count as empty.
   public boolean isEmpty() {
      return !(this.start<endExclusive);
   }

   public String toString() {
      return (new StringBuilder()).append(this.start).append("..<").append(this.endExclusive).toString();
   }

   public boolean contains(double value) {
      // Example: 1.0..<2.0 holds 1.0 and 1.5 but not 2.0.
      return value>=this.start && value<this.endExclusive;
   }

   public Double getEndExclusive() {
      return Double.valueOf(this.endExclusive);
   }

   public Double getStart() {
      return Double.valueOf(this.start);
   }
}
