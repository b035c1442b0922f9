package com.vallevan.m2.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.Map;

/**
 * JSON of the M2 calls. Numbers read back keep their text, so get("expire") gives "7200".
 */
public class JsonUtil {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    public static String to_json(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * @return the top-level keys of a JSON object (arrays as Lists, objects as Maps), or null when
     *         text is no JSON object
     */
    public static Map<String, Object> to_map(String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            return gson.fromJson(text, Map.class);
        } catch (Exception e) {
            return null;
        }
    }
}
