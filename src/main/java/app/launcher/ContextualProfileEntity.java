/*
 * Immutable-in-practice record of a profile entry: a feed type, a uuid, flags and two timestamps.
 * Equality and hashing cover all five fields, while ordering looks only at the two timestamps.
 */
package app.launcher;

public final class ContextualProfileEntity implements Comparable {

    public int feedType;
    public String uuid;
    public int flags;
    public long creationTime;
    public long lastTriggerTime;

    public ContextualProfileEntity(int feedType, String uuid, int flags, long creationTime, long lastTriggerTime) {
        this.feedType = feedType;
        this.uuid = uuid;
        this.flags = flags;
        this.creationTime = creationTime;
        this.lastTriggerTime = lastTriggerTime;
    }

    /**
     * Sorts ascending by lastTriggerTime and breaks ties with creationTime. For example, trigger
     * times 5 and 5 with creation times 2 and 3 give -1. feedType, uuid and flags take no part, so
     * entries that differ only there compare as 0.
     */
    public int compareTo(Object other) {
        // Any argument of another type throws ClassCastException, and null throws
        // NullPointerException.
        ContextualProfileEntity contextualProfileEntity = (ContextualProfileEntity) other;
        long i = this.lastTriggerTime;
        long i2 = contextualProfileEntity.lastTriggerTime;
        int i3 = i < i2 ? -1 : i == i2 ? 0 : 1;
        if (i3 == 0) {
            long j = this.creationTime;
            long j2 = contextualProfileEntity.creationTime;
            if (j < j2) {
                return -1;
            }
            return j == j2 ? 0 : 1;
        }
        return i3;
    }

    public boolean equals(Object other) {
        if (this != other) {
            // Every one of the five fields must match; uuid goes through StringUtils2.equals and
            // the rest compare by value.
            if (other instanceof ContextualProfileEntity && this.feedType == ((ContextualProfileEntity) other).feedType && StringUtils2.equals(this.uuid, ((ContextualProfileEntity) other).uuid) && this.flags == ((ContextualProfileEntity) other).flags && this.creationTime == ((ContextualProfileEntity) other).creationTime && this.lastTriggerTime == ((ContextualProfileEntity) other).lastTriggerTime) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the same five fields with the usual multiplier of 31, counting a null uuid as 0.
        // The long timestamps are reduced through LongHasher.hash, so objects that are equal hash
        // alike.
        int i2 = ((this.feedType * 31) + (this.uuid != null ? this.uuid.hashCode() : 0)) * 31;
        int i3 = this.flags;
        int i4 = (i2 + i3) * 31;
        long j = this.creationTime;
        int i5 = (i4 + LongHasher.hash(j)) * 31;
        long j2 = this.lastTriggerTime;
        return i5 + LongHasher.hash(j2);
    }

    public String toString() {
        StringBuilder sb = ToastHelper.builder("ContextualProfileEntity(feedType=");
        sb.append(this.feedType);
        sb.append(", uuid=");
        sb.append(this.uuid);
        sb.append(", flags=");
        sb.append(this.flags);
        sb.append(", creationTime=");
        sb.append(this.creationTime);
        sb.append(", lastTriggerTime=");
        sb.append(this.lastTriggerTime);
        sb.append(")");
        return sb.toString();
    }

}
