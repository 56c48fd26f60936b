/*
 * Static factories that pair a start with an end bound and return a range object. The concrete
 * class is chosen from the argument types: generic Comparables, doubles or floats, each with a
 * closed rangeTo form and a half-open rangeUntil form.
 */
package ranges;

import kotlin.jvm.internal.Intrinsics;


public class RangeBuildersKt {
   public static final void checkStepIsPositive(boolean isPositive, Number step) {
      Intrinsics.checkNotNullParameter(step, "step");
      // Rejects the step and puts its value in the message, e.g. -2 gives "Step must be positive,
      // was: -2."
      if(!isPositive) {
         throw new IllegalArgumentException((new StringBuilder()).append("Step must be positive, was: ").append(step).append(".").toString());
      }
   }

   public static final <T extends Comparable<? super T>> ClosedRange rangeTo(T start, T that) {
      // Kotlin's null checks report the receiver as "<this>" and the end as "that".
      Intrinsics.checkNotNullParameter(start, "<this>");
      Intrinsics.checkNotNullParameter(that, "that");
      return new ClosedGenericRange(start, that);
   } 
   
   public static final <T extends Comparable<? super T>> OpenEndRange rangeUntil(T start, T that) {
      Intrinsics.checkNotNullParameter(start, "<this>");
      Intrinsics.checkNotNullParameter(that, "that");
      return new OpenEndGenericRange(start, that);
   } 
   
   public static final ClosedFloatingRange rangeTo(double start, double endInclusive) {
      return new ClosedDoubleRange(start, endInclusive);
   } 
   
   public static final OpenEndRange rangeUntil(double start, double endExclusive) {
      return new DoubleRange(start, endExclusive);
   } 
   
   public static final ClosedFloatingRange rangeTo(float start, float endInclusive) {
      return new ClosedFloatRange(start, endInclusive);
   } 
   
   public static final OpenEndRange rangeUntil(float start, float endExclusive) {
      return new FloatRange(start, endExclusive);
   }
   
}
