// Stand-in for Google's datatransport BackendRegistry: a type the upload code passes on; no backend stands behind it.
package backends;

public interface BackendRegistry {
}
