/*
 * Kotlin Function marker with fourteen type parameters; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback14<T1,T2,T3,T4,T5,T6,T7,T8,T9,T10,T11,T12,T13,T14> extends Function  {
}
