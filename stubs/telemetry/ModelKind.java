// Stand-in for ML Kit's telemetry model kinds that ModelDownloadTask reports.
package telemetry;

public enum ModelKind {
  TYPE_UNKNOWN,
  BASE_TRANSLATE,
  BASE_DIGITAL_INK,
  CUSTOM
}
