/*
 * Encodes an ApiUsage by adding its api field to an EncoderContext under one FieldKey named "api".
 * That key's annotation map is built once at class load from FieldNumber.class and field number 1,
 * and INSTANCE is the shared encoder.
 */
package model.codec;

import java.io.IOException;
import java.util.HashMap;

import serial.EncoderContext;
import serial.FieldKey;
import serial.ValueEncoder;

public final class ApiEncoder implements ValueEncoder {
  public static final ApiEncoder INSTANCE = new ApiEncoder();
  public static final FieldKey apiKey;

  static {
    HashMap hashMap =
            androidx.activity.e_2.g(
                    FieldNumber.class,
            new FieldNumberValue(1));
    apiKey = new FieldKey("api", androidx.fragment.app.z0_2.d(hashMap));
  }

  @Override
  public final void encode(Object toBeEncoded, Object obj) throws IOException {
    ApiUsage payload = (ApiUsage) toBeEncoded;
    EncoderContext objectEncoderContext = (EncoderContext) obj;
    ApiName api = payload.api;
    // Any IOException from add propagates unchanged to the caller of encode.
    objectEncoderContext.add(apiKey, api);
  }
}
