/*
 * Checks that the launcher intent for the package resolves to MainActivity. It then checks that
 * the four buttons on that screen start the home, category, cart and profile screens in that
 * order. It runs on RobolectricTestRunner directly rather than through AppTest, so no login
 * happens, and each started screen is only built to see that it sets up without throwing.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evlatix.lchj.activity.IndexActivity;
import com.evlatix.lchj.activity.MainActivity;
import com.evlatix.lchj.activity.MyActivity;
import com.evlatix.lchj.activity.ShopTypeActivity;
import com.evlatix.lchj.activity.ShoppingCartActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheFourTopScreens() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.evlatix.lchj");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        assertEquals(MainActivity.class.getName(), launcher.activityInfo.name);

        Activity start = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        int[] buttons = {R.id.btn_index, R.id.btn_type, R.id.btn_cart, R.id.btn_my};
        List<Class<? extends Activity>> screens = Arrays.asList(IndexActivity.class, ShopTypeActivity.class, ShoppingCartActivity.class, MyActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            // Each click's intent is consumed here, so the next pass reads only the next button's
            // intent.
            Intent opened = shadowOf(start).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            // Building the started screen from its own intent checks that it sets up without an
            // exception.
            Robolectric.buildActivity(screens.get(i), opened).setup();
        }
    }
}
