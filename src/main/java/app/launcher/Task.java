package app.launcher;

/**
 * Stand-in: the base of the unit of work BaseTask refines (its request, emitter, value and start
 * and completion hooks are BaseTask's own); no file calls a member of it. Files here that mean Play
 * services' Task import com.google.android.gms.tasks.Task.
 */
public abstract class Task {
}
