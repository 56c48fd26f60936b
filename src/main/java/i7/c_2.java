package i7;

import Z6.f_2;

public abstract class c_2 {
    public static final b_2 IMPLEMENTATIONS = new k7.b_2();

    public static final boolean apiVersionIsAtLeast(int major, int minor, int patch) {
        return f_2.CURRENT.isAtLeast(major, minor, patch);
    }
}
