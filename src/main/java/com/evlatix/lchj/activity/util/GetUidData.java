/*
 * Holds one uid string, package-visible as a field and public through its accessors.
 */
package com.evlatix.lchj.activity.util;

public class GetUidData {

    String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
