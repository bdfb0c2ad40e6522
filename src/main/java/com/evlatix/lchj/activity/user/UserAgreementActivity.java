/*
 * Shows one of two web documents in a DWebView, chosen by an int "type" extra: 0 loads the
 * privacy-policy page and title, any other value the user-agreement page and title. setView finds
 * the web view and back icon, and setData loads the page and registers a JsApi bridge object built
 * around this activity. The title TextView is injected by the binding class, while iv_hide is
 * found directly. Pressing the back icon finishes the screen.
 */
package com.evlatix.lchj.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.BaseActivity;
import com.evlatix.lchj.config.JsApi;
import com.evlatix.lchj.myinterface.JsCallback;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/*
 *用户协议
 */
public class UserAgreementActivity extends BaseActivity implements JsCallback, View.OnClickListener {
    @BindView(R.id.tv_title)//标题
    TextView tv_title;
    private ImageView iv_hide;// 隐藏当前页面
    private DWebView dWebView;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    protected void setView() {
        dWebView = findViewById(R.id.dwebview);

        iv_hide = findViewById(R.id.iv_hide);
        iv_hide.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // getExtras() is null when the Intent carries no extras, which would make the following
        // read throw.
        Bundle bundle = getIntent().getExtras();

        // 根据传递的type加载和设置内容
        type = bundle.getInt("type");

        // Bundle.getInt gives 0 for an absent key, so a missing type also shows the privacy
        // policy; any non-zero value, such as 1 or -1, shows the user agreement.
        if (type == 0) {
            dWebView.loadUrl("http://www.app-backend.example/pro/");
            tv_title.setText("隐私政策");
        } else {
            dWebView.loadUrl("http://www.app-backend.example/user/");
            tv_title.setText("用户协议");
        }

        // Exposes JsApi, wrapping this activity as its JsCallback, to page scripts with no
        // namespace given.
        dWebView.addJavascriptObject(new JsApi(this), null);
        // This static switch turns on remote debugging for every WebView in the app process, not
        // only this one.
        DWebView.setWebContentsDebuggingEnabled(true);
    }


    @Override
    public void getWenxin(Object msg, final CompletionHandler<String> handler) {

    }

    @Override
    public void testSyn(Object msg) {

    }

    @Override
    public void testAsyn(Object msg, final CompletionHandler<String> handler) {
    }

    /**
     * Only iv_hide is handled, closing the page; other clicks fall through to the empty default.
     */
    @Override
    public void onClick(View view) {
    switch (view.getId()){
        case R.id.iv_hide:{//隐藏页面
            finish();
        }break;
        default:{}
    }
    }

    @Override
    public void jsToNative(Object msg, CompletionHandler<String> handler) {

    }

    WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }


    };


    @Override
    protected int setLayout() {
        return R.layout.activity_user_agreement;
    }
}
