/*
 * Describes one background job: its worker, state, input and output data, timing, constraints,
 * backoff settings and run history. Both constructors set the same defaults (enqueued, empty data,
 * default constraints, exponential backoff of 30 seconds, enqueue time -1), and the copy
 * constructor then takes every field from another spec. calculateNextRunTime combines the timing
 * and history fields into the next time the job may run. equals and hashCode cover every field, so
 * two specs match only when all settings and history agree.
 */
package app.launcher;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.Logger;

public final class TaskSpec {
    /**
     * Log tag built with WorkManager's Logger prefix.
     */
    public static final String TAG = Logger.tagWithPrefix("WorkSpec");

    public String id;
    public String workerClassName;
    public WorkInfo.State state;
    public String description;
    public Data input;
    public Data output;

    public long initialDelayMillis;

    /**
     * Zero marks a one-time job; isPeriodic tests only this field.
     */
    public long intervalMillis;

    /**
     * When it differs from intervalMillis, the first periodic run falls one interval minus this
     * amount after the initial delay.
     */
    public long flexIntervalMillis;
    public Constraints constraints;

    public int runAttemptCount;
    public BackoffPolicy backoffPolicy;

    public long backoffDelayMillis;

    public long lastRunTime;

    public long lastScheduleTime;
    public long lastEnqueueTime;

    public boolean expedited;

    /**
     * Requires a non-null spec; the defaults set first are all overwritten by the other spec's
     * values.
     */
    public TaskSpec(TaskSpec other) {
        super();
        this.state = WorkInfo.State.ENQUEUED;
        this.input = Data.EMPTY;
        this.output = Data.EMPTY;
        this.constraints = Constraints.DEFAULT;
        this.backoffPolicy = BackoffPolicy.EXPONENTIAL;
        this.backoffDelayMillis = 30000L;
        this.lastEnqueueTime = -1L;
        this.id = other.id;
        this.workerClassName = other.workerClassName;
        this.state = other.state;
        this.description = other.description;
        // Data is rebuilt from the other spec's data rather than sharing the same object.
        this.input = new Data(other.input);
        this.output = new Data(other.output);
        this.initialDelayMillis = other.initialDelayMillis;
        this.intervalMillis = other.intervalMillis;
        this.flexIntervalMillis = other.flexIntervalMillis;
        this.constraints = new Constraints(other.constraints);
        this.runAttemptCount = other.runAttemptCount;
        this.backoffPolicy = other.backoffPolicy;
        this.backoffDelayMillis = other.backoffDelayMillis;
        this.lastRunTime = other.lastRunTime;
        this.lastScheduleTime = other.lastScheduleTime;
        this.lastEnqueueTime = other.lastEnqueueTime;
        this.expedited = other.expedited;
    }

    public TaskSpec(String id, String workerClassName) {
        super();
        this.state = WorkInfo.State.ENQUEUED;
        this.input = Data.EMPTY;
        this.output = Data.EMPTY;
        this.constraints = Constraints.DEFAULT;
        this.backoffPolicy = BackoffPolicy.EXPONENTIAL;
        this.backoffDelayMillis = 30000L;
        this.lastEnqueueTime = -1L;
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public final boolean hasConstraints() {
        return !Constraints.DEFAULT.equals(this.constraints);
    }

    public final boolean isPeriodic() {
        return this.intervalMillis != 0L;
    }

    public final long calculateNextRunTime() {
        long next;
        // Backoff applies only to an enqueued job that has already been tried, and for such a job,
        // periodic or not, the period is not used. LINEAR multiplies: 30000 ms and 3 attempts give
        // 90000. EXPONENTIAL doubles per attempt after the first: scalb(30000, 2) gives 120000.
        if (this.state == WorkInfo.State.ENQUEUED && this.runAttemptCount > 0) {
            next = this.backoffPolicy == BackoffPolicy.LINEAR ? this.backoffDelayMillis * (long)this.runAttemptCount : (long)Math.scalb((float)this.backoffDelayMillis, this.runAttemptCount - 1);
            long lastRun = this.lastRunTime;
            // the backoff delay is capped at five hours
            next = Math.min(next, 18000000L);
            // The result counts from the last run; with exponential 30000 ms, 11 attempts would
            // give 30720000, so the cap of 18000000 applies.
            next = lastRun + next;
        } else if (this.isPeriodic()) {
            long periodOffset = System.currentTimeMillis();
            // Before any run, the first period starts from now plus the initial delay; afterwards
            // it starts from the last run.
            if (this.lastRunTime == 0L) {
                next = periodOffset + this.initialDelayMillis;
            } else {
                next = this.lastRunTime;
            }

            long nextPeriod;
            if (this.flexIntervalMillis != this.intervalMillis) {
                // With interval 900000 and flex 300000, a first run lands at now + initialDelay +
                // 600000 and a later one at lastRunTime + 900000.
                long nextPeriodOffset = this.lastRunTime == 0L ? -1L * this.flexIntervalMillis : 0L;
                nextPeriod = next + this.intervalMillis + nextPeriodOffset;
            } else {
                // Without flex, the first run comes right after the initial delay and each later
                // one one interval after the last run.
                nextPeriod = next + (this.lastRunTime != 0L ? this.intervalMillis : 0L);
            }

            next = nextPeriod;
        } else {
            // A one-time job runs the initial delay after its last run, or after now if it never
            // ran.
            next = this.lastRunTime;
            if (this.lastRunTime == 0L) {
                next = System.currentTimeMillis();
            }

            next += this.initialDelayMillis;
        }

        return next;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TaskSpec)) {
            return false;
        } else if (this.initialDelayMillis != ((TaskSpec)o).initialDelayMillis) {
            return false;
        } else if (this.intervalMillis != ((TaskSpec)o).intervalMillis) {
            return false;
        } else if (this.flexIntervalMillis != ((TaskSpec)o).flexIntervalMillis) {
            return false;
        } else if (this.runAttemptCount != ((TaskSpec)o).runAttemptCount) {
            return false;
        } else if (this.backoffDelayMillis != ((TaskSpec)o).backoffDelayMillis) {
            return false;
        } else if (this.lastRunTime != ((TaskSpec)o).lastRunTime) {
            return false;
        } else if (this.lastScheduleTime != ((TaskSpec)o).lastScheduleTime) {
            return false;
        } else if (this.lastEnqueueTime != ((TaskSpec)o).lastEnqueueTime) {
            return false;
        } else if (this.expedited != ((TaskSpec)o).expedited) {
            return false;
        } else if (!this.id.equals(((TaskSpec)o).id)) {
            return false;
        } else if (this.state != ((TaskSpec)o).state) {
            return false;
        } else if (!this.workerClassName.equals(((TaskSpec)o).workerClassName)) {
            return false;
        } else {
            if (this.description != null) {
                if (!this.description.equals(((TaskSpec)o).description)) {
                    return false;
                }
            } else if (((TaskSpec)o).description != null) {
                return false;
            }

            if (!this.input.equals(((TaskSpec)o).input)) {
                return false;
            } else if (!this.output.equals(((TaskSpec)o).output)) {
                return false;
            } else if (!this.constraints.equals(((TaskSpec)o).constraints)) {
                return false;
            } else {
                return this.backoffPolicy == ((TaskSpec)o).backoffPolicy;
            }
        }
    }

    @Override
    public int hashCode() {
        // Built from the same fields equals compares, so equal specs hash alike.
        int result = this.id.hashCode() * 31 + this.state.hashCode();
        result = (result * 31 + this.workerClassName.hashCode()) * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + this.input.hashCode();
        result = result * 31 + this.output.hashCode();
        result = result * 31 + Long.hashCode(this.initialDelayMillis);
        result = result * 31 + Long.hashCode(this.intervalMillis);
        result = result * 31 + Long.hashCode(this.flexIntervalMillis);
        result = result * 31 + this.constraints.hashCode();
        result = (result * 31 + this.runAttemptCount) * 31 + this.backoffPolicy.hashCode();
        result = ((((result * 31 + Long.hashCode(this.backoffDelayMillis)) * 31 + Long.hashCode(this.lastRunTime)) * 31 + Long.hashCode(this.lastScheduleTime)) * 31 + Long.hashCode(this.lastEnqueueTime)) * 31 + (this.expedited ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only the id, not the other fields.
        return "{WorkSpec: " + this.id + '}';
    }

    /**
     * A lighter pair whose equality and hash use only id and state; id must be non-null.
     */
    public static class IdAndState {
        public WorkInfo.State state;
        public String id;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof TaskSpec.IdAndState)) {
                return false;
            } else if (this.state != ((TaskSpec.IdAndState)o).state) {
                return false;
            } else {
                return this.id.equals(((TaskSpec.IdAndState)o).id);
            }
        }

        @Override
        public int hashCode() {
            return this.id.hashCode() * 31 + this.state.hashCode();
        }
    }
}
