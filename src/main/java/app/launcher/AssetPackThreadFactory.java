/*
 * Shared factory that names every thread it creates AssetPackBackgroundExecutor, which marks those
 * threads in thread dumps.
 */
package app.launcher;

import java.util.concurrent.ThreadFactory;

public final class AssetPackThreadFactory implements ThreadFactory {
   public static final ThreadFactory INSTANCE = new AssetPackThreadFactory();

   @Override
   public final Thread newThread(Runnable runnable){
      return new Thread(runnable, "AssetPackBackgroundExecutor");
   }
}
