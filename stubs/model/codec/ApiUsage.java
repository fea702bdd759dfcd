// Stand-in for ML Kit's API-usage telemetry record that ApiEncoder encodes: only the field it reads.
package model.codec;

public final class ApiUsage {
  public final ApiName api;

  public ApiUsage(ApiName api) {
    this.api = api;
  }
}
