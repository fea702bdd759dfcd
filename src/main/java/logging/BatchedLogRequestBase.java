/*
 * Abstract type annotated with AutoValue whose one accessor returns the batched log requests.
 */
package logging;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class BatchedLogRequestBase {
    public abstract List<LogRequestBase> getLogRequests();
}
