/*
 * Four-argument Kotlin-typed function whose invoke returns a plain Object.
 */
package function;

import kotlin.Function;

public interface Function4<T1,T2,T3,T4> extends Function  {			
		Object invoke(T1 key1,T2 key2, T3 key3,T4 key4);
}
