// Stand-in for ML Kit's telemetry model options: the values of the OptionsBuilder it is made from.
package telemetry;

import options.OptionsBuilder;

public final class ModelOptionsInfo {
  public final ModelInfo modelInfo;

  public ModelOptionsInfo(OptionsBuilder builder) {
    this.modelInfo = builder.modelInfo;
  }
}
