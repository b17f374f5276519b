/*
 * Coordinates crash report handling. uploadReport runs on a background thread, prepares the crash
 * file store, queues a report callback on the writer's serial queue, checks the settings and sends
 * reports, returning the result as an Event. Failures inside the try become failed Events rather
 * than thrown exceptions, and every path through that try then schedules deletion of the crash
 * files. File deletion runs through a SerialTaskRunner built on the given executor, so it is
 * ordered after work queued earlier.
 */
package app.launcher;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class CrashReportController {

    public final CoreContext core;
    public final ExceptionHandler exceptionHandler;
    public final Context context;
    /**
     * The constructor does not set this field; it and reportWriter must be assigned before
     * uploadReport runs.
     */
    public FileStore crashFileStore;
    public final long startTimeMillis;
    public FileStore fallbackStore;
    public ReportWriter reportWriter;
    public final ReportSettings reportSettings;
    public final IdManager idManager;
    public final CrashDispatcher crashDispatcher;
    public SerialTaskRunner taskRunner;
    public ExecutorService executorService;
    public EventQueue eventQueue;

    public CrashReportController(CoreContext core, IdManager idManager, EventQueue eventQueue, ExceptionHandler exceptionHandler, CrashDispatcher crashDispatcher, ReportSettings reportSettings, ExecutorService executorService) {
        this.core = core;
        this.exceptionHandler = exceptionHandler;
        // init runs first so that core.context is ready to read on the next line.
        core.init();
        this.context = core.context;
        this.idManager = idManager;
        this.eventQueue = eventQueue;
        this.crashDispatcher = crashDispatcher;
        this.reportSettings = reportSettings;
        this.executorService = executorService;
        this.taskRunner = new SerialTaskRunner(executorService);
        this.startTimeMillis = System.currentTimeMillis();
    }

    public void deleteCrashFiles() {
        Callable callable = new Callable() {
            @Override
            public Object call() {
                try {
                    // A failure here is logged and returned as FALSE instead of escaping the
                    // queued task.
                    boolean deleted = crashFileStore.getFile().delete();
                    Logger.INSTANCE.log(3);
                    return deleted;
                } catch (Exception e) {
                    Logger.INSTANCE.log(6);
                    return Boolean.FALSE;
                }
            }
        };
        taskRunner.enqueue(callable);
    }

    public static Event uploadReport(CrashReportController controller, Tagged2 source) {
        // These calls run before the try, so anything they throw escapes instead of becoming a
        // failed Event.
        controller.taskRunner.checkBackgroundThread();
        controller.crashFileStore.prepare();
        Logger.INSTANCE.log(3);
        ReportWriter reportWriter = controller.reportWriter;
        SerialTaskRunner queue = reportWriter.queue;
        ReportCallback reportCallback = new ReportCallback(reportWriter);
        queue.enqueue(new FlatCallable(queue, reportCallback));
        try {
            controller.crashDispatcher.register(new DispatchTask(controller));
            ReportPayload payload = (ReportPayload) source;
            PairSource pair = payload.getPair();
            if (!pair.provideFirst().enabled) {
                Logger.INSTANCE.log(3);
                return TaskUtils.forException(new RuntimeException("Collection of crash reports disabled in Crashlytics settings."));
            }
            // A collected exception that is not allowed is only logged, and sending still goes
            // ahead.
            if (!controller.reportWriter.isAllowed(pair.provideSecond().processCollectedException)) {
                Logger.INSTANCE.log(3);
            }
            return controller.reportWriter.sendReports(1f, payload.getHeaders());
        } catch(Exception e) {
            Logger.INSTANCE.log(6);
            return TaskUtils.forException(e);
        } finally {
            controller.deleteCrashFiles();
        }
    }
}
