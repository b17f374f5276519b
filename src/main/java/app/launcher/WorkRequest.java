/*
 * Describes a unit of background work as an id, a task spec and tags, produced by a builder that
 * validates constraints and can be reused after each build.
 */
package app.launcher;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public UUID id;
    public TaskSpec workSpec;
    public Set<String> tags;

    public WorkRequest(UUID id, TaskSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return this.id.toString();
    }

    public static abstract class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public boolean backoffCriteriaSet = false;
        public TaskSpec workSpec;
        public Set<String> tags = new HashSet<>();
        /**
         * The id and spec are created together so the spec carries this id's string form; the
         * worker class name is also added as a tag.
         */
        public UUID id = UUID.randomUUID();

        public Builder(Class<? extends ListenableWorker> cls) {
            this.workSpec = new TaskSpec(this.id.toString(), cls.getName());
            this.tags.add(cls.getName());
        }

        public final W build() {
            OneTimeWorkRequest.Builder b = (OneTimeWorkRequest.Builder) this;
            // On API 23 and above a device-idle constraint rules out backoff criteria and, in the
            // next branch, expedited work; below API 23 both checks are skipped.
            if (b.backoffCriteriaSet && Build.VERSION.SDK_INT >= 23 && b.workSpec.constraints.deviceIdle) {
                throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
            } else if (!b.workSpec.expedited || Build.VERSION.SDK_INT < 23 || !b.workSpec.constraints.deviceIdle) {
                OneTimeWorkRequest r = new OneTimeWorkRequest(b);
                // After building, the builder takes a new id and a copy of the spec under that id,
                // so a later build yields a distinct request instead of sharing the spec just
                // handed out.
                this.id = UUID.randomUUID();
                this.workSpec = new TaskSpec(this.workSpec);
                this.workSpec.id = this.id.toString();
                return (W) r;
            } else {
                throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
            }
        }
    }
}
