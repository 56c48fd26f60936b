/*
 * Two-argument Kotlin-typed function whose invoke returns a value of type R.
 */
package function;

import kotlin.Function;

public interface Function2<T1,T2,R extends Object> extends Function  {			
		R invoke(T1 key,T2 key2);	
}
