package com.evlatix.lchj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evlatix.lchj.activity.user.LoginActivity;
import com.evlatix.lchj.util.AppManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * Base of the app's tests: a fresh backend stand-in for each test, with the app's requests
 * pointed at it, and helpers that wait for its replies on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        System.setProperty("shop.server", server.baseUrl());
        // Screens of earlier tests stay on these static stacks and buses otherwise.
        AppManager.activityStack = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main thread until the condition holds, for at most 250 steps of 20 ms. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int step = 0; step < 250; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    /** Waits until the latest toast says the text. */
    protected static void awaitToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in through the login screen. */
    protected void login(String username) throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, username, "123456");
        await(login::isFinishing);
    }

    /** Fills the login screen's fields and taps its button. */
    protected static void submit(Activity login, String username, String password) {
        ((TextView) login.findViewById(R.id.ct_username)).setText(username);
        ((TextView) login.findViewById(R.id.ct_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
