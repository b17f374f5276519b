/*
 * Immutable value holder for a list of LogRequest objects from the datatransport library, with
 * value-based equality against any BatchedLogRequestBase.
 */
package app.launcher;

import com.google.android.datatransport.cct.internal.LogRequest;

import java.util.List;

public final class BatchedLogRequest extends BatchedLogRequestBase {
    public final List<LogRequest> logRequests;

    /**
     * Null is rejected with a NullPointerException; the list reference is stored as given, so
     * later changes to that list show through this object.
     */
    public BatchedLogRequest(List<LogRequest> list) {
        if (list != null) {
            this.logRequests = list;
            return;
        }
        throw new NullPointerException("Null logRequests");
    }

    @Override
    public List<LogRequest> logRequests() {
        return this.logRequests;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BatchedLogRequest{logRequests=");
        stringBuilder.append(this.logRequests);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only the lists are compared, so an instance equals any other BatchedLogRequestBase whose
        // logRequests() returns an equal list.
        if (obj instanceof BatchedLogRequestBase) {
            return this.logRequests.equals(((BatchedLogRequestBase) obj).logRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The list hash is XORed with 1000003, so equal lists give equal hashes, as equals
        // requires.
        return 1000003 ^ this.logRequests.hashCode();
    }
}
