/*
 * Holds a span of days with its start and end instants. When adjustForZone is set, both instants
 * are converted to UTC by subtracting the display zone's offset. equals compares the zone name,
 * the UTC bounds and the flag, and also requires zones with the same rules. hashCode leaves the
 * zone out, which stays consistent because equal objects still match on every hashed field.
 */
package app.launcher;

import java.util.TimeZone;

public class DateRange {

    public final long startMillis;
    public final String zoneName;
    public final int startDay;
    public final int endDay;
    public final boolean adjustForZone;
    public final long startUtc;
    public final long endUtc;
    public final int dayCount;

    public final TimeZone timeZone;

    public DateRange(long requestGeneration, String zoneName,
            long displayedStartMillis, long displayedEndMillis,
            int startDay, int endDay, boolean adjustForZone, TimeZone displayZone) {
        this.startMillis = requestGeneration;
        this.zoneName = zoneName;
        this.startDay = startDay;
        this.endDay = endDay;
        this.adjustForZone = adjustForZone;
        this.timeZone = displayZone;
        // The offset is taken at each instant separately, so a range that crosses a
        // daylight-saving change subtracts different amounts. For example, with a +2h offset,
        // 10:00 displayed becomes 08:00 UTC.
        this.startUtc = adjustForZone
                ? displayedStartMillis - displayZone.getOffset(displayedStartMillis)
                : displayedStartMillis;
        this.endUtc = adjustForZone
                ? displayedEndMillis - displayZone.getOffset(displayedEndMillis)
                : displayedEndMillis;
        // Counts the days by subtraction, for example startDay 10 and endDay 17 give 7.
        this.dayCount = endDay - startDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DateRange)) {
            return false;
        }
        DateRange other = (DateRange) o;
        return StringUtils2.areEqual(this.zoneName, other.zoneName)
                && this.startUtc == other.startUtc
                && this.endUtc == other.endUtc
                && this.adjustForZone == other.adjustForZone
                && this.timeZone.hasSameRules(other.timeZone);
    }

    @Override
    public int hashCode() {
        int result = this.zoneName.hashCode();
        result = 31 * result + LongHasher.hash(this.startUtc);
        result = 31 * result + LongHasher.hash(this.endUtc);
        result = 31 * result + BooleanHasher.hash(this.adjustForZone);
        return result;
    }
}
