// Stand-in for ML Kit's telemetry model options builder: the field ModelDownloadTask fills.
package options;

import telemetry.ModelInfo;

public final class OptionsBuilder {
  public ModelInfo modelInfo;

  /** Nothing reads the int argument. */
  public OptionsBuilder(int marker) {}
}
