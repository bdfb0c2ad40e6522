/*
 * Gives each page fragment a fixed start-up order: onCreateView inflates the subclass's layout
 * without attaching it, binds its annotated views and, if the subclass asks, registers with the
 * event bus. onViewCreated then runs initView before initData. Events arrive on the main thread
 * through onEventBusCome and are passed to receiveEvent, and the view binding is released in
 * onDestroyView.
 */
package com.evlatix.lchj.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlatix.lchj.util.eventbus.Event;
import com.evlatix.lchj.util.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base for pages: inflates setLayout(), binds the views, then calls initView and initData once
 * the view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    private Unbinder unbinder;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 设置是否需要事件总栈
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 接收事件成功时回调 在主线程更新
     */
    protected void receiveEvent(Event event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayout(), container, false);
        // Binds against the inflated view, not the activity, so annotated fields resolve inside
        // this page's layout.
        unbinder = ButterKnife.bind(this, view);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(Event event) {
        // A null event is dropped, so receiveEvent overrides never receive null.
        if (event != null) {
            receiveEvent(event);
        }
    }
}
