/*
 * Mirrors the report structure as nested abstract classes: session, then event, then application,
 * ending in the execution base. Its four getters give threads and binaries as ImmutableList, and
 * the exception and signal as single values. The four info classes declare no members, so only
 * their types matter here.
 */
package app.launcher;

import com.google.firebase.crashlytics.internal.model.ImmutableList;

/**
 * The crash report model as Execution reads it: one execution of an application event in a
 * session, with its threads, exception, signal and binaries. Only the members Execution uses.
 */
public abstract class CrashReport {

    /**
     * Session, Event and Application declare nothing but the class nested in them; they only give
     * the path of names.
     */
    public abstract static class Session {

        public abstract static class Event {

            public abstract static class Application {

                /** One execution: the values Execution holds, read through these getters. */
                public abstract static class ExecutionBase {

                    public abstract ImmutableList<ThreadInfo> getThreads();

                    public abstract ExceptionInfo getException();

                    public abstract SignalInfo getSignal();

                    public abstract ImmutableList<BinaryInfo> getBinaries();

                    /** A thread of the execution. */
                    public abstract static class ThreadInfo {
                    }

                    /** The exception that ended the execution. */
                    public abstract static class ExceptionInfo {
                    }

                    /** The signal that ended the execution. */
                    public abstract static class SignalInfo {
                    }

                    /** A binary image loaded in the execution. */
                    public abstract static class BinaryInfo {
                    }
                }
            }
        }
    }
}
