package androidx.activity;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Helpers of the app (not AndroidX). Kind 3 maps a downloaded body to its byte stream; the
 * no-argument form logs a failed translation; the statics build encoder field properties.
 */
public final class e_2 implements Function<Object, Object>, Consumer<Throwable> {
  public final int kind;

  public e_2() {
    this(0);
  }

  public e_2(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object apply(Object value) {
    return ((ResponseBody) value).byteStream();
  }

  @Override
  public final void accept(Throwable error) {
    Log.e("Translation", "translation failed", error);
  }

  /** A property map holding one annotation under its type. */
  public static HashMap g(Class annotationType, Object annotation) {
    HashMap properties = new HashMap();
    properties.put(annotationType, annotation);
    return properties;
  }

  /** Closes the last field's properties; the result is not used. */
  public static Object i(HashMap properties) {
    return properties.get(properties.keySet().iterator().next());
  }
}
