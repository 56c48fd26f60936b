/*
 * Kotlin Function marker with one type parameter; it declares no method.
 */
package function;

import kotlin.Function;

public interface Callback1<T> extends Function {
}
