/*
 * Kotlin-typed callback with no arguments whose invoke returns an Object.
 */
package function;

import kotlin.Function;

public interface Function0 extends Function  {
    Object invoke();
}
