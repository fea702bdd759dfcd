// Stand-in for ML Kit's RemoteModel: only what ModelDownloadTask calls.
package remotemodel;

public interface DownloadableModel {
  String getModelHash();

  String getModelNameForBackend();
}
