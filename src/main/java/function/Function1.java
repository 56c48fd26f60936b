package function;

import kotlin.Function;

/**
 * T 는 argument 1 
 * R 은 return 타입
 */
public interface Function1<T, R extends Object ,T1 extends Object > extends Function  {
	/**
	 * Takes one argument of type T and returns R. T1 appears in no member.
	 */
	R invoke(T arg1);
}
