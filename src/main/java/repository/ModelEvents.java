package repository;

import bus.DownloadEvent;
import bus.ErrorType;

import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import selection.ModelItem;

/**
 * The events of the model list and the model download, shared by the list screen and the download
 * service. Each subject may be fed from any thread.
 */
public final class ModelEvents {
  private static final ModelEvents INSTANCE = new ModelEvents();

  /** Download steps: percent, archive written (202), unzipped (203). */
  public final Subject<DownloadEvent> progress = PublishSubject.<DownloadEvent>create().toSerialized();
  /** The download (re)started (204). */
  public final Subject<DownloadEvent> status = PublishSubject.<DownloadEvent>create().toSerialized();
  /** The download service has stopped; carries the model's file name. */
  public final Subject<String> finished = PublishSubject.<String>create().toSerialized();
  /** A download ended early; the download service stops. */
  public final Subject<ErrorType> stopped = PublishSubject.<ErrorType>create().toSerialized();
  /** A model row was tapped. */
  public final Subject<ModelItem> selected = PublishSubject.<ModelItem>create().toSerialized();
  /** A download or its unzipping failed. */
  public final Subject<ErrorType> failed = PublishSubject.<ErrorType>create().toSerialized();

  private ModelEvents() {}

  public static ModelEvents get() {
    return INSTANCE;
  }
}
