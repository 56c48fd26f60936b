/*
 * Holds a JDK8 platform-implementation object and checks whether the running Kotlin library
 * version is at least major.minor.patch.
 */
package i7;

import kotlin.KotlinVersion;
import kotlin.internal.PlatformImplementations;
import kotlin.internal.jdk8.JDK8PlatformImplementations;


public abstract class c_2 {
    public static final PlatformImplementations IMPLEMENTATIONS = new JDK8PlatformImplementations();

    public static final boolean apiVersionIsAtLeast(int major, int minor, int patch) {
        return KotlinVersion.CURRENT.isAtLeast(major, minor, patch);
    }
}
