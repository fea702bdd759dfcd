// Stand-in for the Firebase encoders' FieldDescriptor: a field's name and its properties.
package serial;

import java.util.Map;

public final class FieldKey {
  public final String name;
  public final Map properties;

  public FieldKey(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }
}
