/*
 * Checks the orders screen: four tabs over a ViewPager, where each page is a fragment with its own
 * refreshable order list filtered by its tab. The helpers find a page's fragment by the pager
 * adapter's tag, then its list and refresh layout. drag runs a refresh or load-more by advancing
 * the main looper three seconds. The tests cover opening on a given tab, load-more until the
 * no-more-data toast, starting over on refresh or when a tab is shown again, loading after a
 * failed start, per-row goods, clearing rows after a failed refresh, and recreation.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlatix.lchj.activity.MyActivity;
import com.evlatix.lchj.activity.shop.ShopOrderActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

public class OrdersTest extends AppTest {

    @Test
    public void profileOpensOrdersOnTheGivenTabWithItsRecords() throws Exception {
        login("test");
        Activity profile = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The wait-for-delivery entry starts the orders screen with the intent reused below, and
        // the screen then opens on tab 1.
        profile.findViewById(R.id.llt_wait_sending).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        Activity orders = Robolectric.buildActivity(ShopOrderActivity.class, intent).setup().get();

        SlidingTabLayout tabs = orders.findViewById(R.id.slidingTabLayout);
        String[] titles = {"全部", "待收货", "已收货", "退款/售后"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        assertEquals(1, tabs.getCurrentTab());
        // The tab strip and the pager agree on the selected page.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());

        // Page 1 of 15 orders holds five waiting for delivery.
        RecyclerView list = list(orders, 1);
        await(() -> Rows.count(list) == 5);
        View first = Rows.row(list, 0);
        assertEquals("订单编号： 240630-000000000104729", text(first, R.id.tv_order_id));
        assertEquals("待收货", text(first, R.id.tv_order_state));
        // The text must match exactly, including the spaces around the count.
        assertEquals("共 1件 支付：", text(first, R.id.tv_order_shop_number));
        assertEquals("29.90", text(first, R.id.tv_price));
        for (int i = 1; i < 5; i++) {
            assertEquals("待收货", text(Rows.row(list, i), R.id.tv_order_state));
        }
    }

    @Test
    public void loadMoreAppendsPastTheLastPageToastsAndRefreshStartsOver() throws Exception {
        login("test");
        Activity orders = openOrders(0);
        RecyclerView list = list(orders, 0);
        // The first page of all orders holds 15 rows.
        await(() -> Rows.count(list) == 15);
        SmartRefreshLayout refresh = refreshLayout(orders, 0);

        // drag asserts that autoLoadMore started and then runs it, so the next page is requested.
        drag(refresh.autoLoadMore());
        // The next page appends three rows, 15 + 3 = 18, with the last one at position 17.
        await(() -> Rows.count(list) == 18);
        assertEquals("订单编号： 240613-000000001885122", text(Rows.row(list, 17), R.id.tv_order_id));

        drag(refresh.autoLoadMore());
        // A further load past the last page shows the no-more-data toast and adds no rows.
        awaitToast("没有数据了");
        assertEquals(18, Rows.count(list));

        // A refresh drops the appended page and reloads page one, so the count goes back to 15.
        drag(refresh.autoRefresh());
        await(() -> Rows.count(list) == 15);
    }

    @Test
    public void aTabThatLoadedMoreStartsOverWhenShownAgain() throws Exception {
        login("test");
        Activity orders = openOrders(1);
        RecyclerView list = list(orders, 1);
        await(() -> Rows.count(list) == 5);
        drag(refreshLayout(orders, 1).autoLoadMore());
        // Load-more on the waiting tab adds one row, 5 + 1 = 6.
        await(() -> Rows.count(list) == 6);

        // Every page follows the filter of the tab shown: seven delivered orders on page 1.
        SlidingTabLayout tabs = orders.findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(2).getParent()).performClick();
        await(() -> Rows.count(list) == 7);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        // Returning to tab 1 shows five rows rather than the earlier six, starting with the same
        // first order.
        await(() -> Rows.count(list) == 5);
        assertEquals("订单编号： 240630-000000000104729", text(Rows.row(list, 0), R.id.tv_order_id));
    }

    @Test
    public void changingTabReloadsThatTabsOrders() throws Exception {
        // The first load fails with the server down. A new server is then started, its base URL is
        // put in the shop.server property, and the user logs in.
        server.stop();
        Activity orders = openOrders(0);
        awaitToast("网络连接失败");
        server = ShopServer.start();
        System.setProperty("shop.server", server.baseUrl());
        login("test");

        SlidingTabLayout tabs = orders.findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        RecyclerView list = list(orders, 1);
        // Selecting tab 1 loads its orders again, giving five waiting rows.
        await(() -> Rows.count(list) == 5);
        assertEquals("待收货", text(Rows.row(list, 4), R.id.tv_order_state));
    }

    @Test
    public void eachOrderRowKeepsItsOwnGoods() throws Exception {
        login("test");
        Activity orders = openOrders(1);
        RecyclerView all = list(orders, 0);
        RecyclerView waiting = list(orders, 1);
        // Both the all page and the waiting page fill while the screen opens on tab 1.
        await(() -> Rows.count(all) == 15 && Rows.count(waiting) == 5);
        // The same positions in different lists hold different goods, so each row's goods follow
        // its own order.
        assertEquals("蓝莓鲜果 125g*4盒", goods(all, 0));
        assertEquals("原切牛排套餐 10片装", goods(all, 1));
        assertEquals("蓝莓鲜果 125g*4盒", goods(waiting, 0));
        assertEquals("纯棉四件套 1.8m床", goods(waiting, 1));

        SlidingTabLayout tabs = orders.findViewById(R.id.slidingTabLayout);
        ((View) tabs.getTitleView(2).getParent()).performClick();
        RecyclerView delivered = list(orders, 2);
        await(() -> Rows.count(delivered) == 7);
        assertEquals("原切牛排套餐 10片装", goods(delivered, 0));
        assertEquals("洗衣凝珠 60颗", goods(delivered, 1));
    }

    @Test
    public void aFailedRefreshLeavesNoStaleRowsOnScreen() throws Exception {
        login("test");
        Activity orders = openOrders(0);
        RecyclerView list = list(orders, 0);
        await(() -> Rows.count(list) == 15);
        // A 600-pixel-tall window shows only part of the 15 rows, which leaves the later scroll
        // room to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        server.stop();
        drag(refreshLayout(orders, 0).autoRefresh());
        awaitToast("网络连接失败");
        // After the failed refresh, scrolling 3000 pixels must turn up no row views left from the
        // earlier data.
        list.scrollBy(0, 3000);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void recreatedOrdersScreenKeepsEachPagesTitleAndFilter() throws Exception {
        login("test");
        ActivityController<ShopOrderActivity> controller = Robolectric.buildActivity(ShopOrderActivity.class,
                new Intent().putExtra("type", 1)).setup();
        // Recreation restores the pager's fragments, and each one must keep the title and filter
        // of its position.
        controller.recreate();
        Activity orders = controller.get();
        RecyclerView list = list(orders, 1);
        await(() -> Rows.count(list) == 5);
        assertEquals("待收货", text(page(orders, 1), R.id.card_title_tv));
        assertEquals("待收货", text(Rows.row(list, 4), R.id.tv_order_state));
    }

    /** The title of the goods in the order row, as the row's goods list shows it when redrawn. */
    private static String goods(RecyclerView list, int position) {
        RecyclerView goods = Rows.row(list, position).findViewById(R.id.rcv_shop_data);
        // The inner goods list is rebound before Rows.row lays it out, so its first row is freshly
        // bound.
        goods.getAdapter().notifyDataSetChanged();
        return text(Rows.row(goods, 0), R.id.tv_shop_title);
    }

    /**
     * The type extra chooses the tab the screen opens on; 1 opens the waiting tab.
     */
    private static Activity openOrders(int type) {
        Intent intent = new Intent().putExtra("type", type);
        return Robolectric.buildActivity(ShopOrderActivity.class, intent).setup().get();
    }

    /**
     * Throws a NullPointerException if the pager has not created the page at that position.
     */
    private static View page(Activity orders, int position) {
        // The pager adapter's tag for the page, which a recreated screen's restored page keeps too.
        return ((FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private static RecyclerView list(Activity orders, int position) {
        return page(orders, position).findViewById(R.id.rcv_data);
    }

    private static SmartRefreshLayout refreshLayout(Activity orders, int position) {
        return page(orders, position).findViewById(R.id.refreshLayout);
    }

    /** Runs the pull animation the refresh layout started. */
    private static void drag(boolean started) {
        // Fails the test when the call returned false and no refresh or load started.
        assertEquals(true, started);
        // Advancing the main looper three seconds runs the queued animation frames and callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
