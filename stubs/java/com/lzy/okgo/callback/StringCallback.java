/*
 * Stand-in for OkGo's string callback (see OkGo): onSuccess for a 2xx reply with its text,
 * onError for a failure or another status. Both run on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
