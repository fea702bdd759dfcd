package bus;

/** Why a model download failed. */
public enum ErrorType {
  CONNECTION
}
