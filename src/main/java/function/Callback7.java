/*
 * Kotlin Function marker with seven type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback7<T1, T2, T3, T4, T5,T6,T7> extends Function {
}
