/*
 * Kotlin Function marker with four type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback4<T1, T2, T3, T4> extends Function {
}
