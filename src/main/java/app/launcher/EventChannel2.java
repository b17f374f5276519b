/*
 * Channel contract for taking, pushing and scheduling elements of type E.
 */
package app.launcher;

public interface EventChannel2<E> {
    Object next();

    void push(E element);

    ScheduleResult schedule(E element, Scheduler.Callback callback);
}
