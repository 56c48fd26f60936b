/*
 * Kotlin Function marker with five type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback5<T1, T2, T3, T4,T5 > extends Function {
}
