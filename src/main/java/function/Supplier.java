package function;

import base.BaseInterface;

public interface Supplier <R extends Object> extends BaseInterface  {
	/**
	 * Takes no arguments and returns R.
	 */
	R call();
	
}
