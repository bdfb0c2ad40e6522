/*
 * Tests the login form and what a successful login stores. Blank fields are refused locally with
 * toasts, and a wrong password shows the server's message and saves no token. A login started from
 * the profile saves the user id and the shop link data, returns result code 17, and lets the
 * profile reload the user. prefs reads the same SharedPreferences files the app writes.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evlatix.lchj.activity.MyActivity;
import com.evlatix.lchj.activity.user.LoginActivity;
import com.evlatix.lchj.config.SaveAPPData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void emptyFieldsAreRefusedWithoutRequest() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A username made only of a space is refused like an empty one.
        submit(login, " ", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit(login, "test", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling the main looper gives any reply time to arrive. The latest
        // toast stays the password prompt and no dialog appears, which shows that no request went
        // out.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void badPasswordToastsServerMessage() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, "test", "654321");
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A failed login leaves no token in the user preferences.
        assertNull(prefs(SaveAPPData.USER_ID_Token).getString(SaveAPPData.TOKEN, null));
    }

    @Test
    public void loginFromProfileSavesSessionReturns17AndProfileReloads() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // This wait consumes the login request that the profile starts on its own. The next
        // request read is therefore the avatar tap's.
        await(() -> shadowOf(my).getNextStartedActivityForResult() != null); // login opened on LOGIN_OUT
        my.findViewById(R.id.rv_myPhoto).performClick();
        IntentForResult started = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(17, started.requestCode);
        // The login screen is built from the intent the profile started, so it finishes with that
        // request's result.
        Activity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        submit(login, "test", "123456");
        await(login::isFinishing);
        assertEquals(17, shadowOf(login).getResultCode());
        assertEquals("1", prefs(SaveAPPData.USER_ID_Token).getString(SaveAPPData.USER_ID, null));
        SharedPreferences shop = prefs(SaveAPPData.OPEN_SHOP_INFO);
        assertEquals("0", shop.getString(SaveAPPData.OPEN_SHOP_URL_TYPE, null));
        // The test user's login saves type 0 and a JSON array of six links.
        assertEquals(6, new org.json.JSONArray(shop.getString(SaveAPPData.OPEN_SHOP_URL, null)).length());

        // The result is passed to the profile by hand, and the profile then reloads and shows the
        // user's name and ID.
        shadowOf(my).receiveResult(started.intent, 17, null);
        await(() -> "test".equals(text(my, R.id.tv_name)));
        assertEquals("ID:100001", text(my, R.id.tv_id));
    }

    @Test
    public void unboundUserSavesAuthorizationUrl() throws Exception {
        login("guest");
        SharedPreferences shop = prefs(SaveAPPData.OPEN_SHOP_INFO);
        // A guest gets type 1 and a single authorization URL that carries its uid, 2.
        assertEquals("1", shop.getString(SaveAPPData.OPEN_SHOP_URL_TYPE, null));
        assertTrue(shop.getString(SaveAPPData.OPEN_SHOP_URL, "").endsWith("/duo_auth.html?uid=2"));
    }
}
