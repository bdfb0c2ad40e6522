/*
 * Checks the app update flow against the test server, through two paths. A manual check from the
 * user info screen finds a newer version, shows the version dialog, starts the download service,
 * shows progress to 100% and then starts the package installer. Choosing exit instead closes the
 * screen. A later main screen then shows the version dialog again with the server stopped, so that
 * dialog is built from the stored reply and not from a new request.
 */
package com.evlatix.lchj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.evlatix.lchj.activity.MainActivity;
import com.evlatix.lchj.activity.user.UserInfoActivity;
import com.evlatix.lchj.net.VersionService;
import com.evlatix.lchj.view.AppUpdateLoadDialog;
import com.evlatix.lchj.view.MyVersionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    /** Opens user info and taps its version row: the manual check against the server. */
    private Activity checkByHand() {
        Activity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
        info.findViewById(R.id.llt_version).performClick();
        return info;
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressThenInstalled() throws Exception {
        server.setCurrentVersion("1.1");
        Application app = RuntimeEnvironment.getApplication();
        // The storage permission is granted before the check starts, so the update button goes on
        // to the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity info = checkByHand();
        await(() -> ShadowDialog.getLatestDialog() instanceof MyVersionDialog);
        // The server's version "1.1" appears in the dialog as "11", its digits with the dot
        // removed.
        assertEquals(info.getString(R.string.app_name) + " 新版本：11",
                text(ShadowDialog.getLatestDialog(), R.id.tv_version_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();

        // Robolectric only records a started service and does not run it, so the test reads the
        // intent here and runs the service itself.
        Intent download = shadowOf(info).getNextStartedService();
        assertEquals(server.baseUrl() + "/files/app.apk", download.getStringExtra("url"));
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppUpdateLoadDialog);
        // Flags 0 and start id 1 run the single download command that the intent describes.
        Robolectric.buildService(VersionService.class, download).create().startCommand(0, 1);
        await(() -> !progress.isShowing());
        assertEquals("100%", text(progress, R.id.tv_progress));
        final Intent[] install = new Intent[1];
        // The installer starts after the download finishes, so the test polls until an activity
        // intent appears.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void exitClosesTheScreenAndTheCachedReplyAsksAgainOnResume() throws Exception {
        server.setCurrentVersion("1.1");
        Activity info = checkByHand();
        await(() -> ShadowDialog.getLatestDialog() instanceof MyVersionDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(info.isFinishing());
        assertEquals(info.getString(R.string.updateExit), ShadowToast.getTextOfLatestToast());

        // With the server stopped, the main screen can't fetch a version. A version dialog that
        // still appears must come from the reply stored during the manual check.
        server.stop();
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyVersionDialog);
        // The dialog must be a new one shown by the main screen, not the one that was left open
        // before.
        assertTrue(ShadowDialog.getLatestDialog() != before);
    }
}
