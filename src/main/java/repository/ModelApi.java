package repository;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import selection.ModelItem;

/** The model server: the list of speech models and each model's zip archive. */
public interface ModelApi {
  @GET("models")
  Observable<List<ModelItem>> fetchModels();

  /** The archive is streamed, not buffered, so its progress is seen while it is written. */
  @Streaming
  @GET("{zipName}")
  Observable<ResponseBody> download(@Path("zipName") String zipName);
}
