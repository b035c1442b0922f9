package com.vallevan.m2.sdk;

import com.vallevan.m2.sdk.common.Constants;
import com.vallevan.m2.sdk.common.IErrCode;
import com.vallevan.m2.sdk.util.JsonUtil;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The result of an M2 call: an error code and message (none, or a "000" code, when ok), the raw
 * payload, and its top-level values.
 */
public class ReturnObj implements Serializable {

    private String err_code;
    private String err_msg;
    private String data;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public boolean is_ok() {
        return err_code == null || err_code.startsWith(IErrCode.err_code_ok_prefix);
    }

    public String get_err_code() {
        return err_code;
    }

    /**
     * The message is the code's name from Constants.
     */
    public void set_err_code(String err_code) {
        set_err_code(err_code, Constants.getErrCodeName(err_code));
    }

    public void set_err_code(String err_code, String err_msg) {
        this.err_code = err_code;
        this.err_msg = err_msg;
    }

    public String get_err_msg() {
        return err_msg;
    }

    public String show_err_text() {
        return "[" + err_code + "]" + Constants.getErrCodeName(err_code) + ":" + err_msg;
    }

    /**
     * The payload as set, or else the put values as JSON.
     */
    public String get_data() {
        return data != null || values.isEmpty() ? data : JsonUtil.to_json(values);
    }

    /**
     * Keeps the payload, and its top-level values when it is a JSON object.
     */
    public void set_data(String data) {
        this.data = data;
        Map<String, Object> map = JsonUtil.to_map(data);
        if (map != null) {
            values.putAll(map);
        }
    }

    /**
     * The error envelope, as the gateway writes it too.
     */
    public String to_json() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("err_code", err_code);
        map.put("err_msg", err_msg);
        return JsonUtil.to_json(map);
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

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return "ReturnObj{err_code=" + err_code + ", err_msg=" + err_msg + ", data=" + get_data() + "}";
    }
}
