/*
 * Kotlin-typed producer with no arguments whose call method returns an R.
 */
package function;

import kotlin.Function;

public interface Supplier <R extends Object> extends Function  {
	R call();
	
}
