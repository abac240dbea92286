package converter.gson;

import e.d.b.e_2;
import e.d.b.t;

import j.a0;
import j.f0;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import m.h_2;

/**
 * Serializes a value to a JSON request body encoded as UTF-8.
 */
final class GsonRequestBodyConverter<T> implements h_2<T, f0> {
  private static final a0 JSON_MEDIA_TYPE = a0.d("application/json; charset=UTF-8");
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final e_2 gson;
  private final t<T> adapter;

  GsonRequestBodyConverter(e_2 gson, t<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public f0 convert(T value) throws IOException {
    k.e_2 buffer = new k.e_2();
    // The writer encodes in UTF-8 to match the charset declared in JSON_MEDIA_TYPE.
    OutputStreamWriter writer = new OutputStreamWriter(buffer.O(), UTF_8);
    e.d.b.y.c jsonWriter = gson.k(writer);
    adapter.d(jsonWriter, value);
    // Close before taking the buffer's bytes, because the writer holds output until it is flushed
    // or closed; reading first could give a truncated body.
    jsonWriter.close();
    return f0.c(JSON_MEDIA_TYPE, buffer.R());
  }
}
