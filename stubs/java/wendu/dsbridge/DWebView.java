/*
 * Stand-in for DSBridge's web view, which no registry serves: a WebView usable from a layout that
 * hands a Java object to the page. The system property shop.server, when set, points every page it
 * loads at that server, with the path and query kept.
 */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import okhttp3.HttpUrl;

public class DWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        String server = System.getProperty("shop.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl base = HttpUrl.get(server);
            url = HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
        }
        super.loadUrl(url);
    }

    /**
     * Exposes the object's @JavascriptInterface methods to the page under the namespace, or under
     * "native" when it is null.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null ? "native" : namespace);
    }
}
