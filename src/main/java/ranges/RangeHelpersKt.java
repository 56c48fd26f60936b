/*
 * Generic fallbacks that answer containment and emptiness for any OpenEndRange purely through
 * compareTo on its start and exclusive end.
 */
package ranges;

import kotlin.jvm.internal.Intrinsics;


public abstract class RangeHelpersKt {
   public static final <T extends Comparable<? super T>> boolean contains(OpenEndRange range, T value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // Holds when start <= value < end.
      return value.compareTo((T)range.getStart()) >= 0 && value.compareTo((T)range.getEndExclusive()) < 0 ? true : false;
   }
   
   public static final <T extends Comparable<? super T>> boolean isEmpty(OpenEndRange range) {
      return range.getStart().compareTo(range.getEndExclusive()) >= 0 ? true : false;
   }
}
