/*
 * Wraps a list of log requests and gives it value equality against any BatchedLogRequestBase,
 * comparing the lists element by element through List.equals.
 */
package logging;

import java.util.ArrayList;
import java.util.List;

public final class BatchedLogRequest extends BatchedLogRequestBase {

    public final List<LogRequestBase> logRequests;

    /**
     * Keeps the passed raw ArrayList itself, so later changes to it change equals and hashCode; it
     * must be non-null, because those methods dereference it.
     */
    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public List<LogRequestBase> getLogRequests() {
        return this.logRequests;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BatchedLogRequestBase) {
            BatchedLogRequestBase that = (BatchedLogRequestBase) o;
            return this.logRequests.equals(that.getLogRequests());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // An empty list hashes to 1, which gives 1000003 ^ 1 = 1000002.
        h$ ^= logRequests.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "BatchedLogRequest{"
                + "logRequests=" + logRequests
                + "}";
    }

}
