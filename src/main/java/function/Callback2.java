/*
 * Kotlin Function marker with two type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback2<T1, T2> extends Function {
}
