/*
 * Double-precision constants derived from machine epsilon, exposed as static fields alongside ln
 * 2.
 */
package math.constant;

public final class NumericConstants {
    public static final NumericConstants INSTANCE = new NumericConstants();

    /**
     * ulp(1.0) is 2^-52, so the fields below are 2^-26, 2^-13, 2^26 and 2^13.
     */
    public static final double epsilon = Math.ulp(1.0);
    public static final double taylor_2_bound = Math.sqrt(epsilon);
    public static final double taylor_n_bound = Math.sqrt(taylor_2_bound);
    public static final double upper_taylor_2_bound = 1 / taylor_2_bound;
    public static final double upper_taylor_n_bound = 1 / taylor_n_bound;
    public static final double LN2 = Math.log(2.0);
}
