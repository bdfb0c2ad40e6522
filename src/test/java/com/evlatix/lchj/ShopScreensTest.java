/*
 * Checks screens whose content is there right after setup, with no waiting. These are the category
 * list with its highlighted row and its goods, the cart, the empty favourites list, customer
 * service, and the update screen's progress. Rows are read through Rows, and backgrounds through
 * each row's ColorDrawable.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.evlatix.lchj.activity.AppUpdateActivity;
import com.evlatix.lchj.activity.CollectActivity;
import com.evlatix.lchj.activity.ShopTypeActivity;
import com.evlatix.lchj.activity.ShoppingCartActivity;
import com.evlatix.lchj.activity.user.ContactCustomerServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopScreensTest extends AppTest {

    @Test
    public void categoriesShowSevenWithTheTappedOneHighlightedAndTenGoods() {
        // No login or wait is needed, because the category and goods lists are filled during
        // setup.
        Activity screen = Robolectric.buildActivity(ShopTypeActivity.class).setup().get();
        RecyclerView types = screen.findViewById(R.id.rcv_type_data);
        String[] names = {"海鲜水产", "休闲零食", "粮油调味", "个护清洁", "日用百货", "数码家电", "美妆护肤"};
        assertEquals(names.length, Rows.count(types));
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(Rows.row(types, i), R.id.tv_shop_type_name));
        }
        // The selected row uses the write color, and every other row uses the title background
        // color.
        int selected = screen.getColor(R.color.write);
        int other = screen.getColor(R.color.shop_type_title_bg);
        assertEquals(selected, background(Rows.row(types, 0)));
        assertEquals(other, background(Rows.row(types, 3)));

        // Tapping row 3 moves the highlight from row 0 to row 3.
        Rows.row(types, 3).performClick();
        assertEquals(other, background(Rows.row(types, 0)));
        assertEquals(selected, background(Rows.row(types, 3)));

        RecyclerView goods = screen.findViewById(R.id.rcv_shop_data);
        assertEquals(10, Rows.count(goods));
        // Ten goods are shown, and the last one has this name and price.
        assertEquals("良品铺子 卤藕", text(Rows.row(goods, 9), R.id.tv_shop_name));
        assertEquals("25.99", text(Rows.row(goods, 9), R.id.tv_shop_price));
    }

    @Test
    public void cartShowsTenItemsWithPriceAndCount() {
        Activity screen = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView items = screen.findViewById(R.id.rcv_data);
        assertEquals(10, Rows.count(items));
        View last = Rows.row(items, 9);
        assertEquals("良品铺子 卤藕", text(last, R.id.tv_shop_name));
        assertEquals("25.99", text(last, R.id.tv_shop_price));
        assertEquals("1", text(last, R.id.tv_shop_number));
    }

    @Test
    public void favouritesOpenWithTheirListAndBackCloses() {
        Activity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_data);
        // The favourites list has its adapter and layout manager set but holds no items.
        assertTrue(shown(list) && list.getAdapter() != null && list.getLayoutManager() != null);
        assertEquals(0, Rows.count(list));
        // iv_hide acts as back and finishes the screen.
        screen.findViewById(R.id.iv_hide).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void customerServiceShowsPhoneAndMessageAndBackCloses() {
        Activity screen = Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get();
        assertEquals("400-000-0000", text(screen, R.id.tv_phone));
        assertTrue(text(screen, R.id.tv_msg).startsWith("订单、售后或账号有问题"));
        screen.findViewById(R.id.iv_hide).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateScreenOpensWithItsLayout() {
        Activity screen = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
        // Progress runs from 0 to a maximum of 100 and starts at 0%.
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.pb_progress)).getMax());
        assertEquals("0%", text(screen, R.id.tv_progress));
    }

    private static int background(View view) {
        // Throws ClassCastException if the background is not a plain ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
