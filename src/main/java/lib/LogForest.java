/*
 * Logging fan-out: treeArray is the snapshot of trees that rootTree walks, and the two e() helpers
 * send error-priority calls through rootTree with a null tag. DebugTree writes to the system log,
 * appending the throwable's stack trace after a newline and using the tag "Launcher" when none is
 * given.
 */
package lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The logging forest: planted trees, and the root tree that hands each log call to all of them. */
public final class LogForest {
    public static final Tree[] emptyTrees = new Tree[0];
    public static final List<Tree> trees = new ArrayList<>();
    /**
     * A volatile array rather than the list, so rootTree reads it without locking; it starts as
     * the empty array, so log calls go nowhere until trees are stored here.
     */
    public static volatile Tree[] treeArray = emptyTrees;

    public static final Tree rootTree = new Tree() {
        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            // The enhanced for reads the array field once, so if the array is replaced mid-loop,
            // this call still finishes over the old one.
            for (Tree tree : treeArray) {
                tree.log(priority, tag, message, t);
            }
        }
    };

    private LogForest() {}

    public abstract static class Tree {
        public abstract void log(int priority, String tag, String message, Throwable t);
    }

    /** Writes each log call to the system log. */
    public static class DebugTree extends Tree {
        @Override
        public void log(int priority, String tag, String message, Throwable t) {
            String text = t == null ? message : message + "\n" + Log.getStackTraceString(t);
            Log.println(priority, tag == null ? "Launcher" : tag, text);
        }
    }

    /** Logs an error with its throwable through the planted trees. */
    public static void e(Throwable t) {
        rootTree.log(Log.ERROR, null, null, t);
    }

    public static void e(Throwable t, String message) {
        rootTree.log(Log.ERROR, null, message, t);
    }
}
