package converter.gson;

import e.d.b.e_2;
import e.d.b.k_2;
import e.d.b.t;
import e.d.b.y.d_2;

import j.h0;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import m.h_2;

/**
 * Reads one JSON value from a response body and always closes that body.
 */
final class GsonResponseBodyConverter<T> implements h_2<h0, T> {
  private final e_2 gson;
  private final t<T> adapter;

  GsonResponseBodyConverter(e_2 gson, t<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(h0 value) throws d_2, MalformedURLException, UnknownHostException {
    e.d.b.y.a jsonReader = gson.j(value.a());
    try {
      T result = adapter.b(jsonReader);
      // Anything after the value is rejected. For example, `{"a":1} {"b":2}` throws k_2 rather
      // than returning the first object.
      if (jsonReader.X() != e.d.b.y.b.END_DOCUMENT) {
        throw new k_2("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
