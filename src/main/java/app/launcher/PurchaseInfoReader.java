/*
 * Interface made only of getters: mostly long values such as times, sizes, limits, intervals and
 * counts, a few Strings, and three untyped Object values. Implementations supply every value, and
 * nothing here fixes units or ranges.
 */
package app.launcher;

public interface PurchaseInfoReader {
    long getStartTime();
    long getEndTime();

    long getCreatedTime();

    long getDurationMillis();

    long getSizeBytes();

    long getMaxAge();

    long getPriority();

    long getExpiresAt();

    long getMinInterval();

    long getMaxInterval();

    long getRetryDelay();

    String getName();

    String getLabel();

    long getMaxRetries();

    long getTimeout();

    long getCacheSize();

    long getBatchSize();

    String getTitle();

    long getUploadInterval();

    long getMaxEvents();

    long getMaxParams();

    long getMaxQueueSize();

    long getMaxEntries();

    long getSessionTimeout();

    long getMaxLength();

    long getMinLength();

    long getRefreshInterval();

    long getMaxCount();

    long getMinDelay();

    long getMaxDelay();

    long getWindowSize();

    long getLimit();

    long getThreshold();

    long getCount();

    long readCount();

    /**
     * read, getPurchaseInfo and getValue return Object, so callers must cast to the type the
     * implementation returns.
     */
    Object read();

    Object getPurchaseInfo();

    Object getValue();
}
