package app.launcher;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.Logger;

public class WorkProgressUpdater implements WorkTaskRunner {
   static {
      // Builds the log tag; the result is not kept.
      Logger.tagWithPrefix("WorkProgressUpdater");
   }

   /**
    * Both arguments are ignored; nothing is stored.
    */
   public WorkProgressUpdater(WorkDatabase database, TaskExecutor executor) {
   }
}
