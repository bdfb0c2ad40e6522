/*
 * Holds one app version string set through setVersionApp; it reads null until set.
 */
package com.evlatix.lchj.activity.util;

public class SendVersionData {

    String versionApp;

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }


}
