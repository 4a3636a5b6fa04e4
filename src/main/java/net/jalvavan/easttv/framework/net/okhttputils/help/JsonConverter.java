/*
 * Declares Gson-shaped parsing from a JsonReader, Reader or String into a Type or Class, and
 * serialising back to a String. ResponseCommonCallback takes it on abstractly and calls the String
 * overloads in convert, so concrete subclasses supply the actual parsing.
 */
package net.jalvavan.easttv.framework.net.okhttputils.help;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public interface JsonConverter {

	public <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException,
			JsonSyntaxException;

	public <T> T fromJson(java.io.Reader json, Type typeOfT) throws JsonIOException,
			JsonSyntaxException;

	public <T> T fromJson(String json, Type typeOfT);

	public <T> T fromJson(java.io.Reader json, Class<T> classOfT) throws JsonSyntaxException,
			JsonIOException;

	public <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException,
			JsonSyntaxException;

	public String toJson(Object src);

	public String toJson(Object src, Type typeOfSrc);

}
