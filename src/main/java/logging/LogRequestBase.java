/*
 * Abstract type annotated with AutoValue that declares the seven accessors of a log request, which
 * LogRequest implements with stored fields.
 */
package logging;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class LogRequestBase {
    public abstract ClientInfo getClientInfo();
    public abstract List<LogEvent> getLogEvents();
    public abstract Integer getLogSource();
    public abstract String getLogSourceName();
    public abstract QosTier getQosTier();
    public abstract long getRequestTimeMs();
    public abstract long getRequestUptimeMs();
}
