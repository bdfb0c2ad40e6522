/*
 * Subscribes to EventBus only while the dialog is started. On the main thread it updates a bar and
 * a percent label from each EventUpdateInfo, and dismisses itself at 100.
 */
package com.evlatix.lchj.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlatix.lchj.R;
import com.evlatix.lchj.activity.util.EventUpdateInfo;
import com.evlatix.lchj.util.eventbus.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the download progress that VersionService posts, and closes when it is done.
 */
public class AppUpdateLoadDialog extends Dialog {

    public AppUpdateLoadDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.app_update_dialog);
        // The dialog is not cancelable, so back cannot hide it while the download runs.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusUtil.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusUtil.unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread even though VersionService posts from its worker
     * thread, so touching views here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgress(EventUpdateInfo info) {
        int progress = info.getProgress();
        ((ProgressBar) findViewById(R.id.pb_progress)).setProgress(progress);
        ((TextView) findViewById(R.id.tv_progress)).setText(progress + "%");
        if (progress >= 100) {
            dismiss();
        }
    }
}
