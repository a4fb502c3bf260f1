/*
 * Collects form fields into a map. create returns that same map, not a copy, so later put calls
 * still change it, and a repeated key keeps the last value.
 */
package com.pridezo.network.rxrequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数，create() 得到 @FieldMap 用的 Map
 */
public class RequestParams {

    private final Map<String, String> params = new HashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> create() {
        return params;
    }
}
