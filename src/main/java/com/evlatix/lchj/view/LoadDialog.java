package com.evlatix.lchj.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evlatix.lchj.R;

/**
 * A waiting dialog: a spinner and a message, shown while a request runs.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context, boolean cancelable, String msg) {
        super(context);
        setContentView(R.layout.dialog_load);
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.tv_load_msg)).setText(msg);
    }
}
