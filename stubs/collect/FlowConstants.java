// Stand-in for a static field of the shaded Guava list classes that the purchase-params builders read.
package collect;

public final class FlowConstants {
  /** Read and dropped by each builder; its value plays no part. */
  public static int flowType;

  private FlowConstants() {}
}
