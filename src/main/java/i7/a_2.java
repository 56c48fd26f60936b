/*
 * Looks up Throwable's addSuppressed and getSuppressed once, by reflection, in a static
 * initializer. It keeps them in static fields that stay null when the runtime lacks them.
 */
package i7;


import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;


public final class a_2 {
    public static final Method addSuppressed;

    public static final a_2 INSTANCE = new a_2();
    public static final Method getSuppressed;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            Method candidate = methods[i];
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // singleOrNull returns the only parameter type or null, so only a one-argument
                // overload taking exactly Throwable matches.
                if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
            i++;
        }
        addSuppressed = method;
        Method suppressedGetter = null;
        int length2 = methods.length;
        // getSuppressed is matched by name alone; the first hit wins.
        for (int j = 0; j < length2; j++) {
            Method candidate = methods[j];
            if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                suppressedGetter = candidate;
                break;
            }
        }
        getSuppressed = suppressedGetter;
    }
}
