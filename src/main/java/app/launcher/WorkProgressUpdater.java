package app.launcher;

import androidx.work.impl.WorkDatabase;

public class WorkProgressUpdater implements WorkTaskRunner {
   static {
      // Builds the log tag; the result is not kept.
      WorkLogger.makeTag("WorkProgressUpdater");
   }

   /**
    * Both arguments are ignored; nothing is stored.
    */
   public WorkProgressUpdater(WorkDatabase database, WorkTaskExecutor executor) {
   }
}
