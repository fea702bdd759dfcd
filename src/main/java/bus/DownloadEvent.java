package bus;

/**
 * One step of a model download: 0-100 is the percent read, 202 the archive is written, 203 it is
 * unzipped, 204 the download (re)started; 200 means idle.
 */
public final class DownloadEvent {
  public final int status;

  public DownloadEvent(int status) {
    this.status = status;
  }
}
