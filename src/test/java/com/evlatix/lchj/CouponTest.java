/*
 * Checks the coupon list screen after login. It waits until the list adapter holds five items and
 * lays the list out. It then compares six text fields in each of the first four rows against fixed
 * values, and expects the fifth row to hold the load-more footer.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.lchj.activity.MyCouponActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponTest extends AppTest {

    @Test
    public void listsCouponsWithStateTimesMinimumAndFooter() throws Exception {
        login("test");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.rcv_data);
        // The count is polled because the rows are not there when setup returns. The five items
        // are four coupons plus the footer row that position 4 is checked for below.
        await(() -> rows.getAdapter().getItemCount() == 5);
        // An exact 1080 by 6000 layout gives all five rows room to be placed. Without a layout,
        // findViewByPosition returns null for every position.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);

        String[][] expected = {
                {"新人专享券", "10", "未使用", "过期时间：2099-12-31 23:59:59", "领取时间：2024-05-01 10:00:00", "满99元可用"},
                {"签到满减券", "5", "未使用", "过期时间：2099-12-31 23:59:59", "领取时间：2024-05-20 08:30:00", "满39元可用"},
                {"店铺优惠券", "20", "已使用", "过期时间：2099-12-31 23:59:59", "领取时间：2024-05-05 09:00:00", "满199元可用"},
                {"限时秒杀券", "15", "已过期", "过期时间：2024-06-30 23:59:59", "领取时间：2024-06-01 00:00:00", "满129元可用"}};
        // The id order matches the column order of each expected row: title, price, state, expiry
        // time, received time and minimum spend.
        int[] ids = {R.id.tv_couponTitle, R.id.tv_price, R.id.btn_state, R.id.tv_time, R.id.tv_create_time, R.id.tv_min_price};
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            for (int j = 0; j < ids.length; j++) {
                assertEquals(expected[i][j], ((TextView) row.findViewById(ids[j])).getText().toString());
            }
        }
        assertNotNull(rows.getLayoutManager().findViewByPosition(4).findViewById(R.id.tv_loadmore));
    }
}
