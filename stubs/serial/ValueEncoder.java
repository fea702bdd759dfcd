// Stand-in for the Firebase encoders' ObjectEncoder: only what the compiled-in model/codec encoders call.
package serial;

import java.io.IOException;

public interface ValueEncoder {
  void encode(Object value, Object context) throws IOException;
}
