/*
 * Shared executors: MAIN_THREAD posts each runnable to a handler on the main looper, so it runs
 * later on the UI thread, and DISK_IO is a DiskIoExecutor.
 */
package app.launcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
   final public static Executor MAIN_THREAD = new MainThreadExecutor();
   final public static Executor DISK_IO = new DiskIoExecutor();

   public static final class MainThreadExecutor implements Executor {
      public final Handler handler = new MainHandler(Looper.getMainLooper());

      @Override
      public final void execute(Runnable runnable) {
         this.handler.post(runnable);
      }
   }
}
