/*
 * Calls the activity's string helpers and the price helper directly, with no server involved. The
 * calls cover splitting JSON into code, message and data, wrapping data, quote and blank cleanup,
 * installed-package checks, and unit price times count formatted to two decimals.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evlatix.lchj.activity.BaseActivity;
import com.evlatix.lchj.activity.MainActivity;
import com.evlatix.lchj.util.GetPriceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpersTest extends AppTest {

    @Test
    public void jsonHelpersGiveWhatTheirCommentsSay() {
        BaseActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{"200", "ok", "{\"a\":1}"},
                activity.getJSonDataInfo("{\"code\":200,\"msg\":\"ok\",\"data\":{\"a\":1}}"));
        // Input that lacks msg and carries string data gives three nulls, as input that isn't JSON
        // does. Neither gives a partial array.
        assertArrayEquals(new String[3], activity.getJSonDataInfo("{\"code\":200,\"data\":\"x\"}"));
        assertArrayEquals(new String[3], activity.getJSonDataInfo("not json"));
        assertEquals("{data:\"abc\"}", activity.toJsonData("abc"));
        assertEquals("{data:[1,2]}", activity.toJsonData("[1,2]"));
        // Both the stray inner quote and the space after the colon are dropped.
        assertEquals("{\"a\":\"xy\"}", BaseActivity.jsonStrRemoveExtraQuotationMarks("{\"a\": \"x\"y\"}"));
        // Here the inner quote is kept but replaced by a curly closing quote.
        assertEquals("{\"a\":\"x”y\"}", activity.jsonStringConvert("{\"a\":\"x\"y\"}"));
        assertEquals("", activity.replaceBlank(null));
        // Every space is removed, even inside the tag, and each double quote becomes a single
        // quote.
        assertEquals("<imgsrc='x'>", activity.replaceBlank("<img src=\"x\" >"));
        // The app's own package counts as installed in the Robolectric environment.
        assertTrue(activity.checkHasInstalledApp("com.evlatix.lchj"));
        assertFalse(activity.checkHasInstalledApp("no.such.app"));
    }

    @Test
    public void priceIsUnitPriceTimesCount() {
        // 2.5 × 3 = 7.5, which is padded to two decimals as 7.50.
        assertEquals("7.50", GetPriceUtil.getPrice("2.5", 3));
        assertEquals("19.90", new GetPriceUtil().getPrice("19.9", 1));
        // A null unit price counts as zero, so 0 × 2 gives 0.00.
        assertEquals("0.00", GetPriceUtil.getPrice(null, 2));
    }
}
