/*
 * Platform random base that keeps a per-thread Random supplier field.
 */
package app.launcher;

public final class RandomHolder extends PlatformRandomBase {
    public final RandomThreadLocal random = new RandomThreadLocal();
}
