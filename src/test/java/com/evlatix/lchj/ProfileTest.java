/*
 * Tests the profile screen with a logged-in user. It shows the name, ID, points and coupon count
 * from the server. With an expired token it falls back to the logged-out name and starts the login
 * screen, and signing in adds 10 points once a day. openProfile builds the screen and returns only
 * after the user name appears.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.evlatix.lchj.activity.MyActivity;
import com.evlatix.lchj.activity.user.LoginActivity;
import com.evlatix.lchj.config.SaveAPPData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ProfileTest extends AppTest {

    private MyActivity openProfile() throws Exception {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        await(() -> "test".equals(text(my, R.id.tv_name)));
        return my;
    }

    @Test
    public void showsUserPointsAndCouponCountFromServer() throws Exception {
        login("test");
        MyActivity my = openProfile();
        assertEquals("ID:100001", text(my, R.id.tv_id));
        assertEquals("120", text(my, R.id.tv_integral));
        assertEquals("2", text(my, R.id.tv_coupon));
        // The sign-in button is visible while today's sign-in is still open.
        assertTrue(shown(my.findViewById(R.id.btn_sign_data)));
    }

    @Test
    public void expiredLoginShowsNotLoggedInAndOpensLogin() throws Exception {
        login("test");
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = controller.get();
        await(() -> "test".equals(text(my, R.id.tv_name)));
        // Overwriting the saved token and then pausing and resuming makes the screen reload with
        // the rejected token.
        my.getSharedPreferences(SaveAPPData.USER_ID_Token, Context.MODE_PRIVATE).edit()
                .putString(SaveAPPData.TOKEN, "expired").commit();
        controller.pause().resume();
        await(() -> shadowOf(my).peekNextStartedActivity() != null);
        // A rejected token starts login for a result and resets the name to the logged-out label.
        assertEquals(LoginActivity.class.getName(), shadowOf(my).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals("未登录", text(my, R.id.tv_name));

        my.findViewById(R.id.rv_myPhoto).performClick();
        IntentForResult avatar = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), avatar.intent.getComponent().getClassName());
        // The avatar tap also opens login, with request code 17, which LoginTest expects back.
        assertEquals(17, avatar.requestCode);
    }

    @Test
    public void signInToastsReloadsPointsAndHidesButtonOnceADay() throws Exception {
        login("test");
        // Two screens are opened before the sign-in, and the first is left stale to test the
        // once-a-day refusal.
        MyActivity stale = openProfile();
        MyActivity my = openProfile();
        my.findViewById(R.id.btn_sign_data).performClick();
        awaitToast("签到成功，积分+10");
        // The points reload to 120 + 10 = 130.
        await(() -> "130".equals(text(my, R.id.tv_integral)));
        // The button becomes INVISIBLE, so it keeps its space in the layout, rather than GONE.
        assertEquals(View.INVISIBLE, my.findViewById(R.id.btn_sign_data).getVisibility());

        // A screen opened before the sign-in still offers the button; the server refuses.
        stale.findViewById(R.id.btn_sign_data).performClick();
        awaitToast("今日已签到，明天再来吧");
        // The refused sign-in leaves the stale screen's points at 120.
        assertEquals("120", text(stale, R.id.tv_integral));
    }

    @Test
    public void signInWhileLoggedOutShowsTheServersLoginExpiredMessage() throws Exception {
        // With no login, the sign-in tap ends in the login-expired toast.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.btn_sign_data).performClick();
        awaitToast("登录状态已过期，请重新登录");
    }
}
