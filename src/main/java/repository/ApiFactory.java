/*
 * Builds the model server's Retrofit clients and delays each build until a caller subscribes, so
 * the static context only has to be set by then. The ModelApi that create returns builds a new
 * OkHttp and Retrofit client for each subscription. For kind 1, a network interceptor wraps every
 * response body in ProgressBody, which reports the running byte count to the DownloadListener as
 * the caller reads. Because the call adapter is synchronous, each call runs on whatever thread
 * subscribes.
 */
package repository;

import android.content.Context;

import com.tools.livecaptions.R;

import handlers.DownloadListener;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import selection.ModelItem;

/**
 * Builds the model server client: kind 1 downloads archives and reports their progress to the
 * listener, kind 2 fetches the model list. The server's address is the model_server_url string.
 */
public final class ApiFactory {
  /** Set by BaseActivity; the clients are built on first use, once it is there. */
  public static Context context;

  private ApiFactory() {}

  public static ModelApi create(DownloadListener listener, int kind) {
    return new ModelApi() {
      @Override
      public Observable<List<ModelItem>> fetchModels() {
        // Observable.defer reads context only at subscription, and it gives each subscription its
        // own client; kind 1 and kind 2 both take this path.
        return Observable.defer(() -> build(listener, kind).fetchModels());
      }

      @Override
      public Observable<ResponseBody> download(String zipName) {
        return Observable.defer(() -> build(listener, kind).download(zipName));
      }
    };
  }

  static ModelApi build(DownloadListener listener, int kind) {
    OkHttpClient.Builder client = new OkHttpClient.Builder();
    // Only kind 1 counts progress; every other kind gets a plain client with no interceptor.
    if (kind == 1) {
      client.addNetworkInterceptor(chain -> {
        Response response = chain.proceed(chain.request());
        // The wrapped body replaces the original, so progress is reported only while the caller
        // reads this body's source.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
      });
    }
    return new Retrofit.Builder()
        .baseUrl(context.getString(R.string.model_server_url))
        .client(client.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .build()
        .create(ModelApi.class);
  }

  /** A response body that tells the listener how much of it has been read. */
  static final class ProgressBody extends ResponseBody {
    private final ResponseBody body;
    private final DownloadListener listener;
    private BufferedSource source;

    ProgressBody(ResponseBody body, DownloadListener listener) {
      this.body = body;
      this.listener = listener;
    }

    @Override
    public MediaType contentType() {
      return body.contentType();
    }

    @Override
    public long contentLength() {
      return body.contentLength();
    }

    @Override
    public BufferedSource source() {
      // The source is wrapped once and cached, so repeated source() calls share one running count.
      if (source == null) {
        source = Okio.buffer(new ForwardingSource(body.source()) {
          long bytesRead;

          @Override
          public long read(Buffer sink, long byteCount) throws IOException {
            long read = super.read(sink, byteCount);
            // The end-of-stream read returns -1 and adds nothing. For example, reads of 8192 and
            // 4000 followed by -1 report 8192, then 12192, then 12192 with done set to true.
            bytesRead += read == -1 ? 0 : read;
            // contentLength is passed on unchanged, and it is -1 when the server sends no length.
            listener.update(bytesRead, body.contentLength(), read == -1);
            return read;
          }
        });
      }
      return source;
    }
  }
}
