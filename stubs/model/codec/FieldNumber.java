// Stand-in for the Firebase encoders' protobuf field annotation: only what the compiled-in encoders use.
package model.codec;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface FieldNumber {
  int tag();
}
