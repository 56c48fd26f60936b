/*
 * Kotlin Function marker with six type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback6<T1, T2, T3, T4, T5,T6> extends Function {
}
