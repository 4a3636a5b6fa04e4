/*
 * Static front for one shared Gson instance that turns JSON into objects and back. Each method
 * forwards to the same Gson, built with default settings, so all callers parse and write JSON the
 * same way.
 */
package com.cyralin.shenqi.common.net.callback;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtils {

  /**
   * The holder class is loaded on the first call, so the Gson is created once, lazily, under the
   * JVM's class-initialization locking.
   */
  private static Gson gson() {
    return GsonHolder.gson;
  }

  public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
    return gson().fromJson(json, type);
  }

  /**
   * Use this overload for generic types, such as a TypeToken's type for List<ServerBanner>. The
   * Class overload cannot express those, and here the result is an unchecked T.
   */
  public static <T> T fromJson(String json, Type type) {
    return gson().fromJson(json, type);
  }

  public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
    return gson().fromJson(reader, typeOfT);
  }

  public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
    return gson().fromJson(json, classOfT);
  }

  public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
    return gson().fromJson(json, typeOfT);
  }

  public static String toJson(Object src) {
    return gson().toJson(src);
  }

  public static String toJson(Object src, Type typeOfSrc) {
    return gson().toJson(src, typeOfSrc);
  }

  /**
   * Initialization-on-demand holder; gson is assigned once when this nested class is first
   * touched.
   */
  private static class GsonHolder {
    private static Gson gson = new Gson();
  }
}
