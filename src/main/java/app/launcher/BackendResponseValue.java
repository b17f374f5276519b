package app.launcher;

import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.BackendResponse.Status;

/**
 * Immutable backend response holding a status and the wait time before the next request.
 */
public final class BackendResponseValue extends BackendResponse {

  public final Status status;

  public final long nextRequestWaitMillis;

  public BackendResponseValue(
      Status status, long nextRequestWaitMillis) {
    // Status must never be null; equals and hashCode dereference it without a check.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public Status getStatus() {
    return status;
  }

  @Override
  public String toString() {
    return "BackendResponse{"
        + "status="
        + status
        + ", nextRequestWaitMillis="
        + nextRequestWaitMillis
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters, so it matches any BackendResponse with the same
    // values, not just this class.
    if (o instanceof BackendResponse) {
      BackendResponse that = (BackendResponse) o;
      return this.status.equals(that.getStatus())
          && this.nextRequestWaitMillis == that.getNextRequestWaitMillis();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    // Folds the high 32 bits into the low ones. The compound ^= narrows the long to int, so only
    // the low 32 bits are kept.
    h ^= (nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis;
    return h;
  }


}
