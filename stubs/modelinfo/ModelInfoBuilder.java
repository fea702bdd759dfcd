// Stand-in for ML Kit's telemetry model info builder: the fields ModelDownloadTask fills.
package modelinfo;

import telemetry.ModelKind;
import telemetry.ModelSource;

public final class ModelInfoBuilder {
  public String name;
  public ModelSource source;
  public String hash;
  public ModelKind kind;

  /** Nothing reads the int argument. */
  public ModelInfoBuilder(int marker) {}
}
