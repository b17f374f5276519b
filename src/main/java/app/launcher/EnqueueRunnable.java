package app.launcher;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Operation;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.impl.OperationImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Enqueues a work chain with the served WorkManager: its parents not yet enqueued first, then its
 * own work, uniquely under its name when it has one. {@link #job} is the operation's state, there
 * at once and settled when the work is handed over (or has failed to be).
 */
public class EnqueueRunnable implements Runnable {
    public final ContinuationChain chain;
    public final OperationImpl job = new OperationImpl();

    public EnqueueRunnable(ContinuationChain chain) {
        this.chain = chain;
    }

    @Override
    public void run() {
        try {
            if (ContinuationChain.hasCycle(chain, new HashSet<>())) {
                throw new IllegalStateException(String.format("WorkContinuation has cycles (%s)", chain));
            }
            WorkManager manager = WorkManager.getInstance(chain.workManager.context);
            toContinuation(manager, chain).enqueue().getResult().get();
            markEnqueued(chain);
            job.markState(Operation.SUCCESS);
        } catch (Throwable e) {
            job.markState(new Operation.State.FAILURE(e));
        }
    }

    /**
     * The served chain for {@code chain}, kept on it; a parent enqueued before is not enqueued
     * again, and the chain follows its served chain.
     */
    public static WorkContinuation toContinuation(WorkManager manager, ContinuationChain chain) throws ClassNotFoundException {
        List<androidx.work.OneTimeWorkRequest> requests = new ArrayList<>();
        for (WorkRequest request : chain.work) {
            requests.add(toRequest(request));
        }
        List<WorkContinuation> parents = new ArrayList<>();
        if (chain.parents != null) {
            for (ContinuationChain parent : chain.parents) {
                if (!parent.enqueued) {
                    parents.add(toContinuation(manager, parent));
                } else if (parent.served != null) {
                    parents.add(parent.served);
                }
            }
        }
        if (!parents.isEmpty()) {
            return chain.served = WorkContinuation.combine(parents).then(requests);
        }
        if (chain.name == null) {
            return chain.served = manager.beginWith(requests);
        }
        return chain.served = manager.beginUniqueWork(chain.name, ExistingWorkPolicy.values()[chain.existingPolicy], requests);
    }

    public static androidx.work.OneTimeWorkRequest toRequest(WorkRequest request) throws ClassNotFoundException {
        TaskSpec spec = request.workSpec;
        Constraints constraints = spec.constraints;
        androidx.work.OneTimeWorkRequest.Builder builder = new androidx.work.OneTimeWorkRequest.Builder(
                Class.forName(spec.workerClassName).asSubclass(ListenableWorker.class))
                .setInputData(spec.input)
                .setInitialDelay(spec.initialDelayMillis, TimeUnit.MILLISECONDS)
                .setConstraints(new androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(constraints.requiredNetworkType)
                        .setRequiresBatteryNotLow(constraints.batteryNotLow)
                        .setRequiresCharging(constraints.charging)
                        .setRequiresDeviceIdle(constraints.deviceIdle)
                        .setRequiresStorageNotLow(constraints.storageNotLow)
                        .build());
        if (!constraints.deviceIdle) {
            builder.setBackoffCriteria(androidx.work.BackoffPolicy.valueOf(spec.backoffPolicy.name()),
                    spec.backoffDelayMillis, TimeUnit.MILLISECONDS);
        }
        for (String tag : request.tags) {
            builder.addTag(tag);
        }
        return builder.build();
    }

    /** Marks the chain and the parents it enqueued as enqueued. */
    public static void markEnqueued(ContinuationChain chain) {
        if (chain.parents != null) {
            for (ContinuationChain parent : chain.parents) {
                if (!parent.enqueued) {
                    markEnqueued(parent);
                }
            }
        }
        chain.enqueued = true;
    }
}
