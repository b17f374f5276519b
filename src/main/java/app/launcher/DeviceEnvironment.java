/*
 * Probes the classpath once, during class initialization, to tell an Android runtime from a plain
 * JVM or a Robolectric test run; isNativeDevice is true only when libcore.io.Memory loads and
 * Robolectric does not.
 */
package app.launcher;

public final class DeviceEnvironment {

    public static final Class<?> memoryClass;

    static {
        Class<?> cls;
        try {
            cls = Class.forName("libcore.io.Memory");
        } catch (Throwable t) {
            cls = null;  // Android-only; fails on JVM
        }
        memoryClass = cls;
    }

    public static final boolean robolectricPresent;
    static {
        boolean present;
        try {
            Class.forName("org.robolectric.Robolectric");
            present = true;
        } catch (Throwable t) {
            present = false;
        }
        robolectricPresent = present;
    }

    public static boolean isNativeDevice() {
        return memoryClass != null && !robolectricPresent;
    }
}
