/*
 * Holds one shared set of four services, each built from the application context and the same
 * TaskExecutor; getInstance creates the set on first call under a class-wide lock.
 */
package app.launcher;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class AppServices {
    public static AppServices instance;

    public FirstService firstService;
    public SecondService secondService;

    public ThirdService thirdService;
    public FourthService fourthService;

    public AppServices(Context context, TaskExecutor options) {
        // Only the application context is handed on, so no service keeps a passed Activity or
        // other short-lived context.
        Context appContext = context.getApplicationContext();
        firstService = new FirstService(appContext, options);
        secondService = new SecondService(appContext, options);
        thirdService = new ThirdService(appContext, options);
        fourthService = new FourthService(appContext, options);
    }

    public synchronized static AppServices getInstance(Context context, TaskExecutor options) {
        // Once the instance exists, the arguments of later calls are ignored.
        if (instance == null) {
            instance = new AppServices(context, options);
        }
        return instance;
    }
}
