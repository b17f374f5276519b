/*
 * Holds the threads, exception, signal and binaries of one execution in final fields set once by
 * the constructor, and returns them through the ExecutionBase getter overrides. equals compares
 * against any ExecutionBase through its getters. hashCode mixes the four field hashes in the same
 * order as equals, so equal values hash alike. equals and hashCode call methods on every field, so
 * all four must be non-null.
 */
package app.launcher;

import app.launcher.CrashReport.Session.Event.Application.ExecutionBase;

import com.google.firebase.crashlytics.internal.model.ImmutableList;

/**
 * Immutable value holding the threads, exception, signal and binaries of one execution.
 */
public final class Execution extends ExecutionBase {

  public final ImmutableList<ExecutionBase.ThreadInfo> threads;
  public final ExecutionBase.ExceptionInfo exception;
  public final ExecutionBase.SignalInfo signal;
  public final ImmutableList<ExecutionBase.BinaryInfo> binaries;

  public Execution(ImmutableList<ExecutionBase.ThreadInfo> threads, ExecutionBase.ExceptionInfo exception,
      ExecutionBase.SignalInfo signal, ImmutableList<ExecutionBase.BinaryInfo> binaries) {
    this.threads = threads;
    this.exception = exception;
    this.signal = signal;
    this.binaries = binaries;
  }

  @Override
  public ExecutionBase.ExceptionInfo getException() {
    return exception;
  }

  @Override
  public ExecutionBase.SignalInfo getSignal() {
    return signal;
  }

  @Override
  public ImmutableList<ExecutionBase.BinaryInfo> getBinaries() {
    return binaries;
  }

  @Override
  public ImmutableList<ExecutionBase.ThreadInfo> getThreads() {
    return threads;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ExecutionBase) {
      // Going through the getters means any ExecutionBase whose four parts are equal counts as
      // equal, not only another Execution.
      ExecutionBase ce = (ExecutionBase) o;
      return this.threads.equals(ce.getThreads())
          && this.exception.equals(ce.getException())
          && this.signal.equals(ce.getSignal())
          && this.binaries.equals(ce.getBinaries());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field hash, with int overflow
    // wrapping. If every field hash were 0, the result would be 1 multiplied by 1000003 four
    // times.
    int h = 1;
    h *= 1000003;
    h ^= threads.hashCode();
    h *= 1000003;
    h ^= exception.hashCode();
    h *= 1000003;
    h ^= signal.hashCode();
    h *= 1000003;
    h ^= binaries.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Execution{"
        + "threads=" + threads
        + ", exception=" + exception
        + ", signal=" + signal
        + ", binaries=" + binaries
        + "}";
  }
}
