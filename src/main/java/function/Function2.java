package function;

import base.BaseInterface;

public interface Function2<T1,T2,R extends Object> extends BaseInterface  {			
		/**
		 * Takes two arguments and returns the declared type R.
		 */
		R invoke(T1 key,T2 key2);	
}
