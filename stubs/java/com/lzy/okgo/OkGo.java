/*
 * Stand-in for the OkGo HTTP library, which no registry serves: only the members the app calls,
 * doing real HTTP through okhttp3. When the system property "shop.server" holds a base address
 * such as http://127.0.0.1:8080, every request goes there with its path and query kept.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.Request;

public class OkGo {

    public static <T> Request<T> get(String url) {
        return new Request<>("GET", url);
    }

    public static <T> Request<T> post(String url) {
        return new Request<>("POST", url);
    }

    public static <T> Request<T> delete(String url) {
        return new Request<>("DELETE", url);
    }
}
