/*
 * Kotlin Function marker with eight type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback8<T1, T2, T3, T4, T5,T6,T7,T8> extends Function {
}
