package function;

import base.BaseInterface;

/**
 * Declares no methods. Neither type parameter is used.
 */
public interface Callback2<T1, T2> extends BaseInterface {
}
