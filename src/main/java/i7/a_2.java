package i7;

import a7.y_2;

import java.lang.reflect.Method;

import app.util2.x_2;

public final class a_2 {
    public static final Method addSuppressed;

    public static final a_2 INSTANCE = new a_2();
    public static final Method getSuppressed;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        x_2.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            Method candidate = methods[i];
            if (x_2.areEqual(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                x_2.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                if (x_2.areEqual(y_2.singleOrNull(parameterTypes), Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
            i++;
        }
        addSuppressed = method;
        Method suppressedGetter = null;
        int length2 = methods.length;
        for (int j = 0; j < length2; j++) {
            Method candidate = methods[j];
            if (x_2.areEqual(candidate.getName(), "getSuppressed")) {
                suppressedGetter = candidate;
                break;
            }
        }
        getSuppressed = suppressedGetter;
    }
}
