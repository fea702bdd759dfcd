/*
 * Value object describing one log request: wall-clock and uptime timestamps in milliseconds,
 * client details, a numeric and a named log source, the events, and a QosTier. The constructor
 * stores each argument as given; the two timestamps are primitives, and the other fields may be
 * null. equals, hashCode and toString cover all seven fields in the same order, and equals
 * compares against any LogRequestBase through its getters.
 */
package logging;

import java.util.List;

public final class LogRequest extends LogRequestBase {

    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    /**
     * The list reference is stored as passed, so changes the caller makes after construction show
     * up in equals, hashCode and toString.
     */
    public final List<LogEvent> logEvents;
    public final QosTier qosTier;

    public LogRequest(
            long requestTimeMs,
            long requestUptimeMs,
            ClientInfo clientInfo,
            Integer logSource,
            String logSourceName,
            List<LogEvent> logEvents,
            QosTier qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public ClientInfo getClientInfo() {
        return this.clientInfo;
    }

    @Override
    public List<LogEvent> getLogEvents() {
        return this.logEvents;
    }

    @Override
    public Integer getLogSource() {
        return this.logSource;
    }

    @Override
    public String getLogSourceName() {
        return this.logSourceName;
    }

    @Override
    public QosTier getQosTier() {
        return this.qosTier;
    }

    @Override
    public long getRequestTimeMs() {
        return this.requestTimeMs;
    }

    @Override
    public long getRequestUptimeMs() {
        return this.requestUptimeMs;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogRequestBase) {
            LogRequestBase that = (LogRequestBase) o;
            // The timestamps are primitives, so they are compared with ==; the other fields use
            // the null-safe pattern in which two nulls match and a null never matches a value.
            return (this.requestTimeMs == that.getRequestTimeMs())
                    && (this.requestUptimeMs == that.getRequestUptimeMs())
                    && (this.clientInfo == null ? that.getClientInfo() == null : this.clientInfo.equals(that.getClientInfo()))
                    && (this.logSource == null ? that.getLogSource() == null : this.logSource.equals(that.getLogSource()))
                    && (this.logSourceName == null ? that.getLogSourceName() == null : this.logSourceName.equals(that.getLogSourceName()))
                    && (this.logEvents == null ? that.getLogEvents() == null : this.logEvents.equals(that.getLogEvents()))
                    && (this.qosTier == null ? that.getQosTier() == null : this.qosTier.equals(that.getQosTier()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1; for each field in order it multiplies by 1000003 and then XORs in that
        // field's hash, with null counting as 0, so field order affects the result.
        int h$ = 1;
        h$ *= 1000003;
        // Folds the 64-bit value into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; for example, 1L << 32 has high half 1 and low half 0, giving 1.
        h$ ^= (int) ((requestTimeMs >>> 32) ^ requestTimeMs);
        h$ *= 1000003;
        h$ ^= (int) ((requestUptimeMs >>> 32) ^ requestUptimeMs);
        h$ *= 1000003;
        h$ ^= (clientInfo == null) ? 0 : clientInfo.hashCode();
        h$ *= 1000003;
        h$ ^= (logSource == null) ? 0 : logSource.hashCode();
        h$ *= 1000003;
        h$ ^= (logSourceName == null) ? 0 : logSourceName.hashCode();
        h$ *= 1000003;
        h$ ^= (logEvents == null) ? 0 : logEvents.hashCode();
        h$ *= 1000003;
        h$ ^= (qosTier == null) ? 0 : qosTier.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // The client info and the event list appear through their own toString output.
        return "LogRequest{"
                + "requestTimeMs=" + requestTimeMs + ", "
                + "requestUptimeMs=" + requestUptimeMs + ", "
                + "clientInfo=" + clientInfo + ", "
                + "logSource=" + logSource + ", "
                + "logSourceName=" + logSourceName + ", "
                + "logEvents=" + logEvents + ", "
                + "qosTier=" + qosTier
                + "}";
    }

}
