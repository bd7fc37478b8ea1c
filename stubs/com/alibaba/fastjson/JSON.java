/*
 * Stand-in for fastjson's JSON (com.alibaba.fastjson.JSON, the maker's, not taken from a registry):
 * the static parse/serialize calls the app makes, handed to Gson. Trees come back as JSONObject /
 * JSONArray with fastjson's number types (Integer, Long, BigInteger, BigDecimal); bean fields take
 * the names given by @JSONField(name=...).
 */
package com.alibaba.fastjson;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

public abstract class JSON {

    /**
     * Dates are written in Gson's default text form here, not as the epoch milliseconds fastjson
     * writes by default.
     */
    static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setFieldNamingStrategy(f -> {
                // Gson reads and writes every non-static, non-transient field directly, so only
                // fields take a name here. fastjson goes through public getters and setters
                // instead, so in this stub @JSONField on a method has no effect.
                JSONField a = f.getAnnotation(JSONField.class);
                return a != null && !a.name().isEmpty() ? a.name() : FieldNamingPolicy.IDENTITY.translateName(f);
            })
            .registerTypeHierarchyAdapter(JSON.class, (JsonSerializer<JSON>) (src, t, c) -> {
                if (src instanceof JSONArray) {
                    JsonArray a = new JsonArray();
                    for (Object o : (JSONArray) src) a.add(c.serialize(o));
                    return a;
                }
                JsonObject o = new JsonObject();
                for (Map.Entry<String, Object> e : ((JSONObject) src).entrySet()) o.add(e.getKey(), c.serialize(e.getValue()));
                return o;
            })
            .registerTypeHierarchyAdapter(JSON.class, (JsonDeserializer<JSON>) (json, t, c) -> (JSON) fromTree(json))
            .create();

    /** Converts a Gson tree into fastjson's values. */
    static Object fromTree(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.put(en.getKey(), fromTree(en.getValue()));
            return o;
        }
        if (e.isJsonArray()) {
            JSONArray a = new JSONArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(fromTree(x));
            return a;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String n = p.getAsString();
        if (n.contains(".") || n.contains("e") || n.contains("E")) return new BigDecimal(n);
        BigInteger b = new BigInteger(n);
        if (b.bitLength() < 32) return b.intValue();
        return b.bitLength() < 64 ? (Object) b.longValue() : b;
    }

    static JsonElement tree(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public static Object parse(String text) {
        return fromTree(tree(text));
    }

    public static JSONObject parseObject(String text) {
        Object o = parse(text);
        return o instanceof JSONObject || o == null ? (JSONObject) o : (JSONObject) toJSON(o);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return parseObject(text, (Type) clazz);
    }

    public static <T> T parseObject(String text, TypeReference<T> type) {
        return parseObject(text, type.getType());
    }

    @SuppressWarnings("unchecked")
    static <T> T parseObject(String text, Type type) {
        JsonElement e = tree(text);
        if (e == null) return null;
        try {
            return (T) GSON.fromJson(e, type);
        } catch (RuntimeException ex) {
            throw new JSONException(ex.getMessage(), ex);
        }
    }

    public static JSONArray parseArray(String text) {
        // If the text holds an object rather than an array, this fails with ClassCastException.
        // fastjson's parseArray throws a JSONException in that case.
        return (JSONArray) parse(text);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return parseObject(text, com.google.gson.reflect.TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJSONString(Object object) {
        return object == null ? "null" : GSON.toJson(object);
    }

    /** A bean, map or collection as JSONObject / JSONArray; other values as they are. */
    public static Object toJSON(Object javaObject) {
        if (javaObject == null || javaObject instanceof JSON || javaObject instanceof String
                || javaObject instanceof Number || javaObject instanceof Boolean) return javaObject;
        JsonElement e = GSON.toJsonTree(javaObject);
        return e instanceof JsonNull ? null : fromTree(e);
    }

    public String toJSONString() {
        return toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
