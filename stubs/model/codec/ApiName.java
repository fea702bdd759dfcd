// Stand-in for ML Kit's telemetry API name that ApiEncoder writes: a value type only.
package model.codec;

public final class ApiName {
}
