/*
 * Each annotated method passes its arguments unchanged to the JsCallback given at construction.
 * The asynchronous methods also pass the CompletionHandler, so the page gets a reply only when the
 * callback completes it.
 */
package com.evlatix.lchj.config;

import android.webkit.JavascriptInterface;

import com.evlatix.lchj.myinterface.JsCallback;

import wendu.dsbridge.CompletionHandler;

/**
 * The object handed to the page: each method passes the page's call on to the screen's JsCallback.
 */
public class JsApi {
    private JsCallback jsCallback;

    public JsApi(JsCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    /**
     * The annotation is what exposes the method to page script; a public method without it cannot
     * be called from the page.
     */
    @JavascriptInterface
    public void getWenxin(Object msg, CompletionHandler<String> handler) {
        jsCallback.getWenxin(msg, handler);
    }

    /**
     * This method has no handler, so the page gets no value back from this call.
     */
    @JavascriptInterface
    public void testSyn(Object msg) {
        jsCallback.testSyn(msg);
    }

    @JavascriptInterface
    public void testAsyn(Object msg, CompletionHandler<String> handler) {
        jsCallback.testAsyn(msg, handler);
    }

    @JavascriptInterface
    public void jsToNative(Object msg, CompletionHandler<String> handler) {
        jsCallback.jsToNative(msg, handler);
    }
}
