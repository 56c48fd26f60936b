package function;

import base.BaseInterface;

/**
 * Declares no methods. T is used by no member.
 */
public interface Callback1<T> extends BaseInterface {
}
