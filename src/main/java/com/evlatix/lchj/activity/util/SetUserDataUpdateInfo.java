package com.evlatix.lchj.activity.util;

/**
 * Body of editUserInfo. Only the field that was set is written, since Gson skips nulls.
 */
public class SetUserDataUpdateInfo {

    private String nickName;
    private String phonenumber;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
