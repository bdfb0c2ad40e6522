/*
 * Checks the double-back exit rule on the tab screens and on MainActivity. The first back shows a
 * warning toast and keeps the screen, and a prompt second back finishes it. A second back after a
 * wait warns again, and a back on a screen with another beneath it shows no toast.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.evlatix.lchj.activity.IndexActivity;
import com.evlatix.lchj.activity.MainActivity;
import com.evlatix.lchj.activity.MyActivity;
import com.evlatix.lchj.activity.ShopTypeActivity;
import com.evlatix.lchj.activity.ShoppingCartActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BackExitTest extends AppTest {
    private static final KeyEvent BACK_DOWN = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    private static final KeyEvent BACK_UP = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

    @Test
    public void topScreensCloseOnTheSecondBackOnly() {
        List<Class<? extends Activity>> screens = Arrays.asList(IndexActivity.class, ShopTypeActivity.class,
                ShoppingCartActivity.class, MyActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The call returns true, so the first back is consumed and does not close the screen.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK_DOWN));
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK_DOWN);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void aSecondBackAfterTheWindowWarnsAgain() throws Exception {
        Activity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK_DOWN);
        // After just over three seconds the first press no longer counts, so the next back is
        // treated as a first one.
        Thread.sleep(3100);
        // Clearing the toasts shows that the warning read below is a new one, not the first
        // warning still being the latest.
        ShadowToast.reset();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, BACK_DOWN);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theLastScreenExitsTheAppOnTheSecondBack() {
        Activity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity reacts to back in onKeyUp, not onKeyDown, and its warning text differs from
        // the tab screens'.
        assertTrue(start.onKeyUp(KeyEvent.KEYCODE_BACK, BACK_UP));
        assertEquals("再按一次退出app", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
        start.onKeyUp(KeyEvent.KEYCODE_BACK, BACK_UP);
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOnAScreenAboveAnotherDoesNotWarn() {
        // This first screen stays beneath the second one, so the second is not the last screen and
        // its back gets no warning.
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity upper = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowToast.reset();
        upper.onKeyUp(KeyEvent.KEYCODE_BACK, BACK_UP);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
