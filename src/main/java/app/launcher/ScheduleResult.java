package app.launcher;

/**
 * What scheduling an element on a channel gave (EventChannel2.schedule).
 */
public final class ScheduleResult {
}
