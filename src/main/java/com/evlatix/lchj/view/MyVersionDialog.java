/*
 * The caller supplies the text through setMessage and a Dialogcallback. A tap on either button
 * first dismisses the dialog, then calls updata for the update button or exit for any other click.
 */
package com.evlatix.lchj.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.evlatix.lchj.R;

/**
 * Tells of a new version, with an update button and an exit button.
 */
public class MyVersionDialog extends Dialog implements View.OnClickListener {

    private Dialogcallback dialogcallback;

    public interface Dialogcallback {
        void updata();

        void exit();

        void dialogdo(String msg);
    }

    public MyVersionDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_version);
        // The dialog is not cancelable, so the user has to pick one of the two buttons.
        setCancelable(false);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }

    /**
     * Only the first three arguments are shown. For example, ("当前", "1.0.1", text, x) titles the
     * dialog "当前 新版本：1.0.1".
     */
    public void setMessage(String versionName, String versionCode, String message, String forceUpdate) {
        ((TextView) findViewById(R.id.tv_version_title)).setText(versionName + " 新版本：" + versionCode);
        ((TextView) findViewById(R.id.tv_version_message)).setText(message);
    }

    public void setDialogCallback(Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    @Override
    public void onClick(View view) {
        // setDialogCallback must have been called before any tap, because the callback is used
        // without a null check.
        dismiss();
        if (view.getId() == R.id.btn_update) {
            dialogcallback.updata();
        } else {
            dialogcallback.exit();
        }
    }
}
