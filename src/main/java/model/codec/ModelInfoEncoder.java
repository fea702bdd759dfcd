/*
 * Encodes a ModelLoadResult as three named fields, modelType, isSuccessful and modelName. Each
 * field is added to the EncoderContext under a FieldKey built once at class load with field
 * numbers 1, 2 and 3 respectively, and INSTANCE is the shared encoder.
 */
package model.codec;

import java.io.IOException;
import java.util.HashMap;

import serial.EncoderContext;
import serial.FieldKey;
import serial.ValueEncoder;

public final class ModelInfoEncoder implements ValueEncoder {
  public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
  public static final FieldKey modelTypeKey;
  public static final FieldKey isSuccessfulKey;
  public static final FieldKey modelNameKey;

  static {
    // Each key gets its own freshly built map from the same helper pair, differing only in the
    // FieldNumberValue passed, 1, 2 or 3.
    HashMap hashMap =
            androidx.activity.e_2.g(
                    FieldNumber.class,
                    new FieldNumberValue(1));
    modelTypeKey = new FieldKey("modelType", androidx.fragment.app.z0_2.d(hashMap));

    HashMap hashMap1 =
            androidx.activity.e_2.g(
                    FieldNumber.class,
                    new FieldNumberValue(2));
    isSuccessfulKey = new FieldKey("isSuccessful", androidx.fragment.app.z0_2.d(hashMap1));

    HashMap hashMap2 =
            androidx.activity.e_2.g(
                    FieldNumber.class,
                    new FieldNumberValue(3));
    modelNameKey = new FieldKey("modelName", androidx.fragment.app.z0_2.d(hashMap2));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) throws IOException {
    ModelLoadResult payload = (ModelLoadResult) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    // Fields are added in key-number order 1, 2, 3. An IOException from any add propagates at
    // once, leaving the earlier fields already added to the context.
    objectEncoderContext.add(modelTypeKey, payload.modelType);
    objectEncoderContext.add(isSuccessfulKey, payload.isSuccessful);
    objectEncoderContext.add(modelNameKey, payload.modelName);
  }
}
