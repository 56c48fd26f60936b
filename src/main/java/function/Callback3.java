/*
 * Kotlin Function marker with three type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback3<T1,T2,T3> extends Function {
}
