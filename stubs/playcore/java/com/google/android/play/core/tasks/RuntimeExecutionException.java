package com.google.android.play.core.tasks;

/**
 * Stand-in for the Play Core class of this name (Play Core is not served): thrown by a task's
 * getResult when the task failed, with the failure as its cause.
 */
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
