/*
 * Stand-in for DSBridge's web view, which no registry serves: a WebView usable from a layout that
 * hands a Java object to the page. The system property shop.server, when set, points every page it
 * loads at that server, as it does OkGo's requests.
 */
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lzy.okgo.request.Request;

public class DWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(Request.toShopServer(url).build().toString());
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
