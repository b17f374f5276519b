/*
 * Shortens stack traces longer than maxLength by keeping the earliest head frames and the latest
 * tail frames and dropping the middle.
 */
package app.launcher;

/**
 * Cuts a stack trace down to a maximum length, keeping its first and last frames (half each).
 */
public final class StackTraceTrimmer {
    public final int maxLength;

    public StackTraceTrimmer(int maxLength) {
        this.maxLength = maxLength;
    }

    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        // A trace at or under the limit comes back as the same array, not as a copy.
        if (stackTrace.length <= maxLength) {
            return stackTrace;
        }
        // With an odd limit the extra frame goes to the tail: maxLength 5 on 20 frames keeps
        // frames 0–1 and 17–19.
        int head = maxLength / 2;
        int tail = maxLength - head;
        StackTraceElement[] trimmed = new StackTraceElement[maxLength];
        System.arraycopy(stackTrace, 0, trimmed, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
