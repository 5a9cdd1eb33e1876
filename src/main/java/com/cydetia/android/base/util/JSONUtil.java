/*
 * Wraps one shared Gson instance for JSON text conversion. It also uses Gson's JSON tree as a
 * bridge between maps, such as database query rows, and bean objects. mapToBean and BeanToMap go
 * through toJsonTree rather than a text round trip.
 */
package com.cydetia.android.base.util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * JSON工具类(Gson)
 */
public class JSONUtil {

	/**
	 * Gson instances are thread-safe, so one static instance serves every call.
	 */
	private static final Gson gson = new Gson();

	public static String toJSON(Object obj) {
		return gson.toJson(obj);
	}

	public static <T> T parseJSON(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> T parseJSON(String json, Type type) {
		return gson.fromJson(json, type);
	}

	/**
	 * 数据库查询结果转为对象列表
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> ListToBean(List<Map<String, Object>> list, Class<?> clazz) {
		List<T> result = new ArrayList<T>();
		// A null input list yields an empty list, never null.
		if (list != null) {
			for (Map<String, Object> map : list) {
				result.add((T) mapToBean(map, clazz));
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public static <T> T mapToBean(Map<String, Object> map, Class<?> clazz) {
		if (map == null) {
			return null;
		}
		// Map keys must match the bean's field names to bind. The cast to T is unchecked, so a
		// wrong T only fails where the caller uses the result.
		return (T) gson.fromJson(gson.toJsonTree(map), clazz);
	}

	/**
	 * 对象转为字段名-值(字符串)的Map，空值不含在内
	 */
	public static Map<String, String> BeanToMap(Object bean) {
		Map<String, String> map = new HashMap<String, String>();
		// getAsJsonObject throws IllegalStateException when the bean does not serialize to an
		// object, such as a String or null.
		JsonObject json = gson.toJsonTree(bean).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			JsonElement value = entry.getValue();
			// Primitive values become their plain text, so the number 5 becomes "5". Nested
			// objects and arrays become JSON text. Gson skips null fields by default, so they
			// never appear as keys.
			map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
		}
		return map;
	}
}
