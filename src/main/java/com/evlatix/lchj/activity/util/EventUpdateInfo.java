/*
 * Carries one int progress value, which reads 0 until setProgress is called.
 */
package com.evlatix.lchj.activity.util;

public class EventUpdateInfo {
    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
