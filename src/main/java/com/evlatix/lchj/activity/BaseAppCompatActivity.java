package com.evlatix.lchj.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlatix.lchj.util.AppManager;
import com.evlatix.lchj.util.eventbus.Event;
import com.evlatix.lchj.util.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for screens that host androidx fragments. Same protocol as BaseActivity: subclasses give a
 * layout id, wire listeners in setView and load data in setData.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {

    private Unbinder unbinder;
    private boolean isShowTitle = true;//默认显示标题

    protected abstract void setView();

    protected abstract void setData();

    protected abstract int setLayout();

    /**
     * 设置是否需要事件总栈
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isShowTitle) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(setLayout());
        unbinder = ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        AppManager.getAppManager().addActivity(this);
        setView();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * EventBus registers only a class that has a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
    }

    public void setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
    }
}
