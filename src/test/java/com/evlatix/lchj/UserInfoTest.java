/*
 * Tests the user info screen with a logged-in test user. Each test opens the screen the way a user
 * does, from the profile's avatar, and uses the intent the profile sent. Nickname and phone edits
 * go through SetNameActivity. The test hands its result back to the info screen, which then shows
 * the new value. The agreement pages load their address from the server and expose the JS bridge.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evlatix.lchj.activity.MyActivity;
import com.evlatix.lchj.activity.user.SetNameActivity;
import com.evlatix.lchj.activity.user.UserAgreementActivity;
import com.evlatix.lchj.activity.user.UserInfoActivity;
import com.evlatix.lchj.config.AppConfig;
import com.evlatix.lchj.config.JsApi;

import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class UserInfoTest extends AppTest {

    /** Logs in, opens the profile and taps the avatar. */
    private UserInfoActivity openUserInfo() throws Exception {
        login("test");
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The profile fills tv_name only after the user-info reply arrives, so the test waits for
        // it before tapping the avatar.
        await(() -> "test".equals(text(my, R.id.tv_name)));
        my.findViewById(R.id.rv_myPhoto).performClick();
        // The avatar opens user info for a result and passes the avatar address as the "avatar"
        // extra.
        IntentForResult started = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getStringExtra("avatar").endsWith("/images/avatar1.png"));
        // Robolectric does not launch started activities, so the screen is built here from the
        // recorded intent.
        return Robolectric.buildActivity(UserInfoActivity.class, started.intent).setup().get();
    }

    /**
     * Taps a row and returns the intent that the row started for a result.
     */
    private static IntentForResult tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Types the value into the edit screen and confirms it.
     */
    private static void enter(Activity set, String value) {
        ((TextView) set.findViewById(R.id.ct_inputBody)).setText(value);
        set.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void showsProfileDataAndRowsOpenTheirScreens() throws Exception {
        UserInfoActivity info = openUserInfo();
        assertEquals("测试用户", text(info, R.id.tv_nickName));
        // The user's code is shown with an "ID:" prefix.
        assertEquals("ID:100001", text(info, R.id.tv_user_id));
        assertEquals("13800138000", text(info, R.id.tv_phone));
        assertEquals("1.0", text(info, R.id.tv_version));

        IntentForResult name = tap(info, R.id.llt_nickName);
        assertEquals(SetNameActivity.class.getName(), name.intent.getComponent().getClassName());
        assertEquals("设置呢称", name.intent.getStringExtra("title"));
        assertEquals("测试用户", name.intent.getStringExtra("body"));
        IntentForResult phone = tap(info, R.id.llt_phone);
        assertEquals(SetNameActivity.class.getName(), phone.intent.getComponent().getClassName());
        assertEquals("设置手机号码", phone.intent.getStringExtra("title"));
        assertEquals("13800138000", phone.intent.getStringExtra("body"));
        Intent privacy = tap(info, R.id.llt_private_userAgreement).intent;
        assertEquals(UserAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row passes type 0, and the agreement row below passes type 1.
        assertEquals(0, privacy.getIntExtra("type", -1));
        Intent agreement = tap(info, R.id.llt_userAgreement).intent;
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));

        // No newer version is set on the server here, so the manual check ends with a toast and
        // shows no dialog.
        info.findViewById(R.id.llt_version).performClick();
        awaitToast("已经是最新版本");
    }

    @Test
    public void nicknameIsSavedReturnedAndShown() throws Exception {
        UserInfoActivity info = openUserInfo();
        IntentForResult started = tap(info, R.id.llt_nickName);
        Activity set = Robolectric.buildActivity(SetNameActivity.class, started.intent).setup().get();
        assertEquals("设置呢称", text(set, R.id.tv_title));
        assertEquals("测试用户", text(set, R.id.ct_inputBody));

        // Input made only of spaces counts as empty. It is rejected with a toast, and the edit
        // screen stays open.
        enter(set, "  ");
        awaitToast("昵称不能为空");
        assertFalse(set.isFinishing());

        enter(set, "小明");
        awaitToast("修改成功");
        assertTrue(set.isFinishing());
        // A successful edit ends the screen with SETUP_USER_INFO and returns the new value under
        // the NAME key.
        assertEquals(AppConfig.SETUP_USER_INFO, shadowOf(set).getResultCode());
        Intent result = shadowOf(set).getResultIntent();
        assertEquals("小明", result.getStringExtra(AppConfig.NAME));
        // Robolectric does not route results back between screens, so the result is delivered by
        // hand. The info screen then shows the new nickname.
        shadowOf(info).receiveResult(started.intent, AppConfig.SETUP_USER_INFO, result);
        assertEquals("小明", text(info, R.id.tv_nickName));
    }

    @Test
    public void phoneNeedsElevenDigits() throws Exception {
        UserInfoActivity info = openUserInfo();
        IntentForResult started = tap(info, R.id.llt_phone);
        Activity set = Robolectric.buildActivity(SetNameActivity.class, started.intent).setup().get();
        assertEquals("设置手机号码", text(set, R.id.tv_title));

        // Ten digits is one too few, so the number is rejected and the screen stays open.
        enter(set, "1391234567");
        awaitToast("手机号码错误，请重新输入");
        assertFalse(set.isFinishing());

        enter(set, "13912345678");
        awaitToast("修改成功");
        Intent result = shadowOf(set).getResultIntent();
        assertEquals("13912345678", result.getStringExtra(AppConfig.PHONE));
        // The phone result goes back with whatever code the edit screen set and comes under the
        // PHONE key.
        shadowOf(info).receiveResult(started.intent, shadowOf(set).getResultCode(), result);
        assertEquals("13912345678", text(info, R.id.tv_phone));
    }

    @Test
    public void agreementPagesLoadTheirPageTitleAndBridge() throws Exception {
        // The row index is the intent's type. Type 0 loads /pro/ with title 隐私政策, and type 1 loads
        // /user/ with title 用户协议.
        String[][] pages = {{"/pro/", "隐私政策"}, {"/user/", "用户协议"}};
        for (int type = 0; type < 2; type++) {
            Activity page = Robolectric.buildActivity(UserAgreementActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            WebView web = page.findViewById(R.id.dwebview);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals(server.baseUrl() + pages[type][0], url);
            // The test fetches the loaded address over HTTP to check that the server sends the
            // page with the expected title.
            try (Scanner served = new Scanner(new URL(url).openStream(), "UTF-8")) {
                assertTrue(served.useDelimiter("\\A").next().contains("<title>" + pages[type][1] + "</title>"));
            }
            // The screen's title matches the served page's title.
            assertEquals(pages[type][1], text(page, R.id.tv_title));
            // The page's scripts reach the app through a JsApi object registered under the name
            // "native".
            assertTrue(shadowOf(web).getJavascriptInterface("native") instanceof JsApi);
        }
    }
}
