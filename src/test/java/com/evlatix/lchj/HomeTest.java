/*
 * Drives the home screen against the test server. It waits for the notice text and the banner
 * adapter, then checks the notice, three banners, six menu entries, and that the second entry
 * starts the hot goods list. A second test stops the server first and expects the network failure
 * toast.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.lchj.activity.HotShopListActivity;
import com.evlatix.lchj.activity.IndexActivity;
import com.evlatix.lchj.util.DataBean;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsNoticeBannersAndMenuAndOpensHotGoods() throws Exception {
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // The notice and the banner adapter are both filled after setup returns, so the test polls
        // until both are present.
        await(() -> !text(home, R.id.tv_warn_msg).isEmpty() && banner.getAdapter() != null);
        assertEquals("欢迎来到商城！每日签到可得积分，积分可兑换优惠券。", text(home, R.id.tv_warn_msg));
        assertEquals(3, banner.getRealCount());
        // Banner image paths come back prefixed with the server's base URL.
        assertEquals(server.baseUrl() + "/images/banner1.png", ((DataBean) banner.getAdapter().getData(0)).img);

        RecyclerView menu = home.findViewById(R.id.rcv_data);
        assertEquals(6, Rows.count(menu));
        String[] titles = {"全部", "热门", "拼团", "秒杀", "砍价", "激励视频"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(Rows.row(menu, i), R.id.tv_title));
        }
        // The entry at position 1 is the hot goods entry.
        Rows.row(menu, 1).performClick();
        assertEquals(HotShopListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedRequestToastsNetworkFailure() throws Exception {
        // Stopping the server before the screen starts makes its first request fail, so the notice
        // text stays empty.
        server.stop();
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        awaitToast("网络连接失败");
        assertEquals("", text(home, R.id.tv_warn_msg));
    }
}
