/*
 * Fixed set of nine screen states, each a subclass with one shared INSTANCE made in its static
 * initializer. States are meant to be compared by identity against those instances, as isBusy
 * does, and no state carries data. The base constructor ignores its marker argument and passes
 * null up to ScreenState.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiState extends ScreenState {
    /**
     * Every subclass calls this with null, and the marker is not read.
     */
    public UiState(DefaultConstructorMarker o) {
        super(null);
    }

    /**
     * Like every state below, its constructor is public, so other instances can be made, but only
     * INSTANCE matches identity checks.
     */
    public static final class Idle extends UiState {
        public static final Idle INSTANCE;

        static {
            Idle o = new Idle();
            INSTANCE = o;
        }

        public Idle() {
            super(null);
        }
    }

    public static final class Loading extends UiState {
        public static final Loading INSTANCE;

        static {
            Loading o = new Loading();
            INSTANCE = o;
        }

        public Loading() {
            super(null);
        }
    }

    public static final class Error extends UiState {
        public static final Error INSTANCE;

        static {
            Error o = new Error();
            INSTANCE = o;
        }

        public Error() {
            super(null);
        }
    }

    public static final class Empty extends UiState {
        public static final Empty INSTANCE;

        static {
            Empty o = new Empty();
            INSTANCE = o;
        }

        public Empty() {
            super(null);
        }
    }

    public static final class Success extends UiState {
        public static final Success INSTANCE;

        static {
            Success o = new Success();
            INSTANCE = o;
        }

        public Success() {
            super(null);
        }
    }

    public static final class Pending extends UiState {
        public static final Pending INSTANCE;

        static {
            Pending o = new Pending();
            INSTANCE = o;
        }

        public Pending() {
            super(null);
        }
    }

    public static final class Ready extends UiState {
        public static final Ready INSTANCE;

        static {
            Ready o = new Ready();
            INSTANCE = o;
        }

        public Ready() {
            super(null);
        }
    }

    public static final class Content extends UiState {
        public static final Content INSTANCE;

        static {
            Content o = new Content();
            INSTANCE = o;
        }

        public Content() {
            super(null);
        }
    }

    public static final class Initial extends UiState {
        public static final Initial INSTANCE;

        static {
            Initial o = new Initial();
            INSTANCE = o;
        }

        public Initial() {
            super(null);
        }
    }

    /** Busy while work is under way (the home list loading): a pop-up asked for then is not opened. */
    public boolean isBusy() {
        // Identity check: only Loading.INSTANCE is busy. A separately built Loading, and all eight
        // other states, give false.
        return this == Loading.INSTANCE;
    }
}
