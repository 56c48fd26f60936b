package function;

import base.BaseInterface;

public interface Function0 extends BaseInterface  {
    /**
     * Takes no arguments and returns an untyped result.
     */
    Object invoke();
}
