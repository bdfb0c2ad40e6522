/*
 * Covers the hot goods grid and what a tap on a goods item opens. That depends on the logged-in
 * user, on whether the shop app's package is installed, and on the link type and URL saved in the
 * shop preferences. Each test logs in, may install a fake package or edit those preferences, and
 * then opens the screen through openWithGoods, which waits for six items. A started intent is read
 * back through opened; when nothing should open, the test waits for a toast instead. Without a
 * login, the screen sends the user to the login screen.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.lchj.activity.HotShopListActivity;
import com.evlatix.lchj.activity.user.LoginActivity;
import com.evlatix.lchj.config.SaveAPPData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HotGoodsTest extends AppTest {

    @Test
    public void gridShowsGoodsAndTapOpensTheStoredSchemaUrl() throws Exception {
        login("test");
        // The package is installed before opening, so the tap starts an intent instead of showing
        // the not-installed toast.
        installShopApp();
        Activity screen = openWithGoods();
        View first = goods(screen, 0);
        assertEquals("蓝莓鲜果 125g*4盒", text(first, R.id.tv_shopName));
        assertEquals("29.90", text(first, R.id.tv_price));
        TextView original = first.findViewById(R.id.tv_original_price);
        assertEquals("￥29.90", original.getText().toString());
        // The original price is struck through with a paint flag, not with changed text.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertNotNull(((ImageView) first.findViewById(R.id.iv_shop_img)).getDrawable());
        // The grid lays goods out two to a row.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) screen.findViewById(R.id.rcv_data)).getLayoutManager()).getSpanCount());

        goods(screen, 1).performClick();
        // With the links saved at login, item 1 opens the URL for its own goods id.
        assertTrue(opened(screen).getDataString().endsWith("/goods.html?goods_id=402918375560"));
    }

    @Test
    public void tapWithoutTheShopAppToastsNotInstalled() throws Exception {
        login("test");
        Activity screen = openWithGoods();
        goods(screen, 0).performClick();
        awaitToast("手机未安装拼多多");
        // No intent is started when the package is missing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void notBoundUserOpensTheSavedUrl() throws Exception {
        login("guest");
        installShopApp();
        Activity screen = openWithGoods();
        // A guest login saves one URL ending in its uid rather than per-goods links, and the tap
        // opens that URL unchanged.
        String saved = shopPrefs().getString(SaveAPPData.OPEN_SHOP_URL, null);
        assertTrue(saved.endsWith("?uid=2"));
        goods(screen, 0).performClick();
        assertEquals(saved, opened(screen).getDataString());
    }

    @Test
    public void typeOneAsksTheServerForTheGoodsUrl() throws Exception {
        login("test");
        // Forcing type 1 for the test user still ends on a per-goods URL, here the one for item
        // 2's goods id.
        shopPrefs().edit().putString(SaveAPPData.OPEN_SHOP_URL_TYPE, "1").commit();
        installShopApp();
        Activity screen = openWithGoods();
        goods(screen, 2).performClick();
        assertTrue(opened(screen).getDataString().endsWith("/goods.html?goods_id=265530981742"));
    }

    @Test
    public void noSavedTypeAsksToLogInAgain() throws Exception {
        login("test");
        // Clearing the preferences removes the saved type. The tap then shows the log-in-again
        // toast and opens nothing.
        shopPrefs().edit().clear().commit();
        installShopApp();
        Activity screen = openWithGoods();
        goods(screen, 0).performClick();
        awaitToast("请您重新登录");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void goodsMissingFromTheSavedLinksAsksToLogInAgain() throws Exception {
        login("test");
        // An empty saved array has no entry for item 0, which also ends in the log-in-again toast.
        shopPrefs().edit().putString(SaveAPPData.OPEN_SHOP_URL, "[]").commit();
        installShopApp();
        Activity screen = openWithGoods();
        goods(screen, 0).performClick();
        awaitToast("请您重新登录");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void expiredLoginOpensLogin() throws Exception {
        // There is no login call here, so the screen starts the login screen as soon as it opens.
        Activity screen = Robolectric.buildActivity(HotShopListActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), opened(screen).getComponent().getClassName());
    }

    @Test
    public void networkFailureToasts() throws Exception {
        login("test");
        // The server is stopped after the login, so only the screen's own request fails.
        server.stop();
        Robolectric.buildActivity(HotShopListActivity.class).setup();
        awaitToast("网络连接失败");
    }

    private static Activity openWithGoods() throws Exception {
        Activity screen = Robolectric.buildActivity(HotShopListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_data);
        // Every caller gets a screen whose six goods are already bound before it reads any row.
        await(() -> Rows.count(list) == 6);
        return screen;
    }

    private static View goods(Activity screen, int position) {
        return Rows.row((RecyclerView) screen.findViewById(R.id.rcv_data), position);
    }

    private static Intent opened(Activity screen) throws Exception {
        // peek leaves the intent queued, so the get below can return and consume it. Calling get
        // inside the wait would drop it.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static SharedPreferences shopPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SaveAPPData.OPEN_SHOP_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Registers a minimal package under the shop app's name with the package manager shadow. That
     * is enough for an installed-package lookup to find it.
     */
    private static void installShopApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.xunmeng.pinduoduo";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
