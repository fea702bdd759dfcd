// Stand-in for ML Kit's telemetry model info: the values of the ModelInfoBuilder it is made from.
package telemetry;

import modelinfo.ModelInfoBuilder;

public final class ModelInfo {
  public final String name;
  public final ModelSource source;
  public final String hash;
  public final ModelKind kind;

  public ModelInfo(ModelInfoBuilder builder) {
    this.name = builder.name;
    this.source = builder.source;
    this.hash = builder.hash;
    this.kind = builder.kind;
  }
}
