package converter.gson;

import e.d.b.e_2;
import e.d.b.t;

import j.f0;
import j.h0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.h_2;
import m.u;

/**
 * A {@link h_2.a} for converting to and from JSON using Gson.
 */
public final class GsonConverterFactory extends h_2.a {
  /** Create an instance using a default {@link e_2} instance for conversion. */
  public static GsonConverterFactory createWithDefaultGson() {
    // Each call builds a fresh e_2 instance, so factories created this way share no instance.
    return create(new e_2());
  }

  /** Create an instance using {@code gson} for conversion. */
  public static GsonConverterFactory create(e_2 gson) {
    // Rejects null up front, so the converters below never hold a null gson.
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  private final e_2 gson;

  private GsonConverterFactory(e_2 gson) {
    this.gson = gson;
  }

  /**
   * The adapter is looked up once here for the declared type and reused by the returned converter
   * on every call.
   */
  @Override
  public h_2<?, f0> requestBodyConverter(
      Type type,
      Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations,
      u retrofit) {
    t adapter = gson.f(e.d.b.x.a.b(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  /**
   * Like the request side, the adapter is resolved once per type and kept by the converter.
   */
  @Override
  public h_2<h0, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                          u retrofit) {
    t adapter = gson.f(e.d.b.x.a.b(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
