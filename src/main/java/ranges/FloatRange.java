/*
 * Float counterpart of the double range: a half-open interval whose start is included and whose
 * endExclusive is excluded. Any two empty ranges are equal and hash to -1; otherwise equality
 * compares both bounds. The Comparable overload of contains narrows through Number.floatValue.
 */
package ranges;

public final class FloatRange implements OpenEndRange {
   public final float endExclusive;
   public final float start;
   
   public FloatRange(float start, float endExclusive) {
      this.start = start;
      this.endExclusive = endExclusive;
   }

   public boolean contains(Comparable comparable) {
      // A non-Number argument fails the cast with ClassCastException.
      return this.contains(((Number)comparable).floatValue());
   }
   
   public boolean equals(Object other) {
      if(other instanceof FloatRange) {
 	 if(!this.isEmpty() || !((FloatRange)other).isEmpty()) {
	    FloatRange r = (FloatRange)other;
	    return this.start != r.start?false:(this.endExclusive != r.endExclusive?false:true);
 	 }

         return true;
      }

      return false;
   }

   public int hashCode() {
      // Combines the raw int bits of both bounds as start*31 + end, and overflow wraps silently.
      return this.isEmpty()?-1:Float.floatToIntBits(this.start)*31 + Float.floatToIntBits(this.endExclusive);
   }

   // Written as !(a < b) so that NaN bounds count as empty.
   public boolean isEmpty() {
      return !(this.start<this.endExclusive);
   }

   public String toString() {
      return (new StringBuilder()).append(this.start).append("..<").append(this.endExclusive).toString();
   }

   public boolean contains(float value) {
      return value>=this.start && value<this.endExclusive;
   }


   public Float getEndExclusive() {
      return Float.valueOf(this.endExclusive);
   }
   
   public Float getStart() {
      return Float.valueOf(this.start);
   }

}
