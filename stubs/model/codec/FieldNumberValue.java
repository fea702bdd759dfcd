// Stand-in for the Firebase encoders' FieldNumber instance: the field number an encoder key carries.
package model.codec;

import java.lang.annotation.Annotation;

public final class FieldNumberValue implements FieldNumber {
  private final int tag;

  public FieldNumberValue(int tag) {
    this.tag = tag;
  }

  @Override
  public int tag() {
    return tag;
  }

  @Override
  public Class<? extends Annotation> annotationType() {
    return FieldNumber.class;
  }
}
