package com.evlatix.lchj.myinterface;

import wendu.dsbridge.CompletionHandler;

/**
 * What a web page can call on the screen that shows it, through JsApi.
 */
public interface JsCallback {
    void getWenxin(Object msg, CompletionHandler<String> handler);

    void testSyn(Object msg);

    void testAsyn(Object msg, CompletionHandler<String> handler);

    void jsToNative(Object msg, CompletionHandler<String> handler);
}
