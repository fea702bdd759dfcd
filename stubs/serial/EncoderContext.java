// Stand-in for the Firebase encoders' ObjectEncoderContext: only what the compiled-in model/codec encoders call.
package serial;

import java.io.IOException;

public interface EncoderContext {
  void add(FieldKey key, Object value) throws IOException;
}
