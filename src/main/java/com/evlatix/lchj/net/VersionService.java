/*
 * Runs as a started service. onStartCommand spawns a worker thread that downloads the package and
 * then opens the system installer, and the thread stops the service whether or not either step
 * threw. Progress travels as EventUpdateInfo events on the default EventBus, which
 * AppUpdateLoadDialog listens to.
 */
package com.evlatix.lchj.net;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import com.evlatix.lchj.activity.util.EventUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the new version from the "url" extra into the app's files, posting the progress on
 * EventBus, then asks the system to install it and stops.
 */
public class VersionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra("url");
        // The network and file work runs off the main thread, where Android does not allow network
        // calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(url);
                    install(apk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        }).start();
        // If the process is killed mid-download, the system does not restart the service, so it is
        // never handed a null intent.
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        // The file name is fixed, so each download overwrites the previous package.
        File apk = new File(getFilesDir(), "update.apk");
        ResponseBody body = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body();
        // The value is -1 when the server sends no length; the check below then reports 0 until
        // the final 100.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(apk);
        byte[] buffer = new byte[8192];
        long done = 0;
        int last = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            done += n;
            // Example: 3,000 of 12,000 bytes gives 300000 / 12000 = 25. Multiplying before
            // dividing keeps whole percents without floating point.
            int progress = total > 0 ? (int) (done * 100 / total) : 0;
            // Only changes are posted, so a download sends at most 101 progress values instead of
            // one per 8 KB read.
            if (progress != last) {
                last = progress;
                postProgress(progress);
            }
        }
        out.close();
        in.close();
        // This is sent after a full read even when the length was unknown, so the dialog still
        // reaches 100 and closes.
        postProgress(100);
        return apk;
    }

    private void postProgress(int progress) {
        EventUpdateInfo info = new EventUpdateInfo();
        info.setProgress(progress);
        EventBus.getDefault().post(info);
    }

    private void install(File apk) {
        // The authority must match a declared FileProvider, or getUriForFile throws and the
        // install is skipped by the catch above.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and the read grant
        // lets the installer open the app-private file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
