/*
 * Abstract base for the app's screens that fixes the order of setup. onCreate sets the layout from
 * setLayout, binds views with ButterKnife, registers with EventBus when asked, adds the screen to
 * AppManager's stack, and then calls setView and setData. onDestroy undoes those steps in turn,
 * and every onResume starts an update check. Shared helpers cover navigation, a single reused
 * toast, the soft keyboard, reading code, msg and data from a JSON reply, and rewriting JSON text.
 * On the last screen in the stack, back must be pressed twice to exit.
 */
package com.evlatix.lchj.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.evlatix.lchj.MyApplication;
import com.evlatix.lchj.activity.util.ToJsonListtDataT;
import com.evlatix.lchj.config.SaveAPPData;
import com.evlatix.lchj.util.AppManager;
import com.evlatix.lchj.util.eventbus.Event;
import com.evlatix.lchj.util.eventbus.EventBusUtil;
import com.evlatix.lchj.util.getVistionUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends Activity implements View.OnClickListener{

    /**
     * getClass gives the concrete subclass, so each screen logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    public Context context;
    protected abstract void setView();

    protected abstract void setData();

    protected abstract int setLayout();
    /**
     * Extras of the launching intent, taken in onCreate; null when the intent had none.
     */
    private Bundle bundle;

    private MyApplication myApplication;
    /**
     * Copied from the application once in onCreate; it gates $Log.
     */
    private boolean isDebug;

    /**
     * Static, so one Toast is shared by all screens. It is made with the application context, so it
     * keeps no screen alive.
     */
    private static Toast toast;

    private Unbinder unbinder;

    private boolean isShowTitle = true;//默认显示标题
    private boolean isShowStatusBar = true; //默认显示状态栏
    private boolean isAllowScreenRoate=true;       //默认不允许屏幕旋转


    /**
     * 设置是否需要事件总栈
     *
     * @return true 注册；false  不注册
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 接收事件成功时回调 在主线程更新
     */
    protected void receiveEvent(Event event) {

    }

    /**
     * 接收粘性事件
     */
    protected void receiveStickyEvent(Event event) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isShowTitle) {                 //如果页面需要隐藏标题栏,则调用此方法
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The layout must be set before ButterKnife.bind so the views exist, and after any window
        // feature request. setView and setData run last, so bound fields are non-null there.
        setContentView(setLayout());
        // Same object as this, kept as a field so inner classes and subclasses can pass it on.
        context = BaseActivity.this;
        bundle = getIntent().getExtras();
        unbinder = ButterKnife.bind(this);
        //        注册EventBus
        if (isRegisterEventBus()) {
            // Registers the two @Subscribe methods of this class; subclasses receive events
            // through receiveEvent and receiveStickyEvent.
            EventBusUtil.register(this);
        }
        myApplication = (MyApplication) getApplication();
        isDebug = myApplication.isDebug;
        // AppManager's stack holds each created screen; onKeyUp uses its size to spot the last
        // one.
        AppManager.getAppManager().addActivity(this);


        if (!isShowStatusBar) {             //如果页面需要隐藏状态栏，则调用此方法
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        if (!isAllowScreenRoate) {                   //如果页面屏幕不允许旋转，则锁定屏幕
            //设置页面为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //设置页面为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setView();
        setData();
    }



    /**
     * Inner class, so each listener needs an activity instance and keeps its own timer. Example:
     * after a click accepted at t, a click at t+600 is dropped and one at t+1200 passes, because
     * the gap is counted from the last accepted click. lastClickTime starts at 0, so the first
     * click always passes.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        //两次点击按钮之间的点击间隔不能少于1000毫秒
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }
        public abstract void onSingleClick(View v);
    }



    /**
     * Passes every click straight to onMultiClick with no time filter.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener{

        public abstract void onMultiClick(View v);

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        // Pairs with addActivity in onCreate, so the stack size in onKeyUp only counts screens not
        // yet destroyed.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // dialogFlag is only logged; the stored value is then replaced by a fixed one through
        // SaveAPPData.
        SharedPreferences nsp = getSharedPreferences(SaveAPPData.UPDATE_APP_IS_SHOW, MODE_PRIVATE);
        String dialogFlag = nsp.getString(SaveAPPData.DIALOG_APP_IS_SHOW, null);
        Log.i("sdfjskfsjfsf","打开标志数据"+dialogFlag+"结尾数据");
        getVistionUtil getVisionUtil = new getVistionUtil(this, "https://app.example/app/auth/editionSel");
        // Runs on every resume of every screen, so each return to any screen calls checkUpdate
        // again.
        getVisionUtil.checkUpdate(false,1);

        SaveAPPData.SaveUpdateialogIsShow(BaseActivity.this,"111");


    }

    /**
     * 兼容fvbi的系统方法,返回任意类型的view
     * @param id 控件id
     * @param <T> 控件类型
     * @return 找到的控件
     */
    protected <T extends View> T fvbi(int id) {
        // A wrong T throws ClassCastException where the result is assigned, and an unknown id
        // gives null.
        return findViewById(id);
    }

    /**
     * 跳转无参界面方法
     *
     * @param context   上下文
     * @param toClass   要跳转到的类
     */
    protected void toClass(Context context, Class<? extends BaseActivity> toClass) {
        // Passes a null bundle, so the new intent gets no extras.
        toClass(context, toClass, null);
    }

    /**
     * 跳转有参界面方法
     *
     * @param context   上下文
     * @param toClass   要跳转到的类
     * @param bundle    跳转携带的参数
     */
    protected void toClass(Context context, Class<? extends BaseActivity> toClass, Bundle bundle) {
        Intent intent = new Intent(context, toClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Takes BaseAppCompatActivity subclasses instead of BaseActivity ones, and starts the screen
     * the same way as the bundle overload.
     */
    protected void toClass(Context context, Class<? extends BaseAppCompatActivity> toClass, Bundle bundle, int recycle, int willFinish) {
        Intent intent = new Intent(context, toClass);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The result comes back in onActivityResult with requestCode.
     */
    protected void toClass(Context context, Class<? extends BaseActivity> toClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, toClass);
        if (bundle != null)
            intent.putExtras(bundle);
        // A negative requestCode makes Android start the screen without delivering a result.
        startActivityForResult(intent, requestCode);
    }


    /**
     * Null events are dropped; receiveEvent does nothing unless a subclass overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * sticky = true also delivers the last sticky event posted before this screen registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * One static Toast is reused, so a new message replaces the text of a toast still on screen
     * instead of waiting in a queue. show is posted with runOnUiThread, so any thread may call
     * this; if anything throws, a fresh Toast is posted to the main looper instead.
     */
    public void showToast(String Content) {
        try {
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), Content, Toast.LENGTH_SHORT);
            } else {
                toast.setText(Content);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), Content, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public void hideSoftInput() {
        // Only acts when some view has focus, because the window token comes from the focused
        // view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            // Flag 0 asks for the keyboard without forcing it on the focused view.
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    public void setAllowScreenRoate(boolean isAllowScreenRoate)
    {
        this.isAllowScreenRoate=isAllowScreenRoate;
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public void setShowStatusBar(boolean isShowStatusBar) {
        this.isShowStatusBar = isShowStatusBar;
    }

    /**
     * Logs only if the application's isDebug was true when this screen was created.
     */
    protected void $Log(String str) {
        if (isDebug) {
            Log.d("fksjfsdkfsjf", str);
        }
    }

    private long lastClick = 0;



    /**
     * Returns true and records the time when more than 1000 ms have passed since the last true.
     * Example: true at t, false at t+1000, true at t+1001.
     */
    private boolean fastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClick <= 1000) {
            return false;
        }
        lastClick = time;
        return true;
    }

    /**
     * Time of the last back press that showed the exit hint; 0 at first, so the first press always
     * shows it.
     */
    long firstTime = 0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the last screen in the stack is handled here. Example: a press at t shows the hint
        // and is consumed; a press at t+1500 calls AppExit; a press at t+2500 would show the hint
        // again and restart the 2000 ms window.
        if (keyCode == KeyEvent.KEYCODE_BACK && AppManager.activityStack != null && AppManager.activityStack.size() == 1) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(AppManager.getAppManager().currentActivity(), "再按一次退出app", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
                return true;
            } else {
                AppManager.getAppManager().AppExit(getApplicationContext());
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns {code as text, msg, data}. All three keys are read before any slot is filled, so bad
     * JSON or any missing key leaves all three null. data comes from getString, so an object or
     * array value comes back as its JSON text.
     */
    public String[] getJSonDataInfo(String result) {
        String[] str = new String[3];
        try {
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("data");
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");

            str[0] =  code+"" ;
            str[1] = msg;
            str[2] = data;


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The converted input becomes the data field of a ToJsonListtDataT and Gson writes it as a
     * quoted string. The replace calls then drop that quote where the string starts with [ or ends
     * with ].
     */
    public String toJsonData(String dataRes) {

        Gson gson = new Gson();
        ToJsonListtDataT<String> result = new ToJsonListtDataT<>();

        dataRes = jsonStringConvert(dataRes);
        result.setData(dataRes);
        String jSon = gson.toJson(result);

        jSon = jSon.replace("\"[", "[").replace("]\"", "]");
        jSon = jsonStrRemoveExtraQuotationMarks(jSon);
        // 去掉键名两侧的引号
        return jSon.replaceAll("\"(\\w+)\"(\\s*:\\s*)", "$1$2");
    }


    /**
     * 去掉value值前后的引号：简单算法
     *
     * @param string
     * @return
     */
    public static String jsonStrRemoveExtraQuotationMarks(String string) {
        // Inside brackets * is literal, so this pattern removes every '*' as well as all
        // whitespace.
        String jsonStr = string.replaceAll("[\\s*\t\n\r]", "");
        char[] chars = jsonStr.toCharArray();
        int len = chars.length;
        // For each :" pair it scans on to the first quote followed by , or } and blanks every
        // quote before it. Example: {"a":"x"y"} becomes {"a":"x y"}, then {"a":"xy"} once the
        // blanks are removed.
        for (int i = 0; i < len; i++) {
            if (chars[i] == ':' && chars[i + 1] == '"') {
                int j = i + 2;
                for (; j < len; j++) {
                    if (chars[j] == '"') {
                        if (chars[j + 1] == ',' || chars[j + 1] == '}') {
                            break;
                        } else {
                            chars[j] = ' ';
                        }
                    }
                }
            }
        }

        jsonStr = new String(chars);
        jsonStr = jsonStr.replaceAll("[\\s*\t\n\r]", "");
        return jsonStr;
    }

    /**
     * Same scan as jsonStrRemoveExtraQuotationMarks, but inner quotes become ” and whitespace is
     * kept. Example: {"a":"x"y"} becomes {"a":"x”y"}.
     */
    public String jsonStringConvert(String string) {
        char[] chars = string.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == ':' && chars[i + 1] == '"') {
                int j = i + 2;
                for (; j < len; j++) {
                    if (chars[j] == '"') {
                        if (chars[j + 1] == ',' || chars[j + 1] == '}') {
                            break;
                        } else {
                            chars[j] = '”';
                        }
                    }
                }
            }
        }

        return new String(chars);
    }

    /**
     * A null input gives "". All whitespace is removed, then =" becomes =' and "> becomes '>.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            dest = dest.replace("=\"", "='");
            // \0* matches zero or more NUL characters, so a quote followed by NULs and then > also
            // becomes '>.
            p = Pattern.compile("\"\0*>");
            m = p.matcher(dest);
            dest = m.replaceAll("'>");

        }
        return dest;
    }

    /**
     * True when PackageManager knows the package; NameNotFoundException and any RuntimeException
     * both give false. GET_GIDS only changes what extra data is loaded, not the answer.
     */
    public boolean checkHasInstalledApp(String packageName) {
        PackageManager pm = getPackageManager();
        boolean flag;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            flag = true;
        } catch (PackageManager.NameNotFoundException e) {
            flag = false;
        } catch (RuntimeException e) {
            flag = false;
        }
        return flag;
    }
}
