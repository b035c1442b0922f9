package com.vallevan.m2.sdk;

import com.vallevan.m2.sdk.util.JsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * What a service call brings: the request parameters and the values of a JSON body (arrays as
 * Lists, objects as Maps); the body's win.
 */
public class RequestObj {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public RequestObj(HttpServletRequest request) throws IOException {
        for (Map.Entry<String, String[]> e : request.getParameterMap().entrySet()) {
            values.put(e.getKey(), e.getValue()[0]);
        }
        String type = request.getContentType();
        if (type != null && type.contains("json")) {
            StringBuilder body = new StringBuilder();
            BufferedReader in = request.getReader();
            for (String line; (line = in.readLine()) != null; ) {
                body.append(line).append('\n');
            }
            Map<String, Object> map = JsonUtil.to_map(body.toString());
            if (map != null) {
                values.putAll(map);
            }
        }
    }

    /**
     * @return the value's text, or null when absent
     */
    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public Object get_obj(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "RequestObj" + values;
    }
}
