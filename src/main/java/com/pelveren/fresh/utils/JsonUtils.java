/*
 * Wraps one shared Gson for parsing and serialising. fromJsonList builds a List-of-clazz type at
 * runtime so the element type survives erasure.
 */
package com.pelveren.fresh.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers. fromJson throws on malformed JSON; fromJsonOrNull returns null instead.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJsonOrNull(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        // Without the parameterised type, Gson would fill the list with maps instead of clazz
        // objects.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
