// Stand-in for ML Kit's model-load telemetry record that ModelInfoEncoder encodes: only the fields it reads.
package model.codec;

public final class ModelLoadResult {
  public final Object modelType;
  public final Boolean isSuccessful;
  public final String modelName;

  public ModelLoadResult(Object modelType, Boolean isSuccessful, String modelName) {
    this.modelType = modelType;
    this.isSuccessful = isSuccessful;
    this.modelName = modelName;
  }
}
