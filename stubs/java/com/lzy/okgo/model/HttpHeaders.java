/*
 * Stand-in for OkGo's request headers (see OkGo). A header put with a null value is not sent.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    public Set<Map.Entry<String, String>> entries() {
        return headers.entrySet();
    }
}
