/*
 * Plain holder for a token string, a LoginUserDTO and an int lifetime, reached only through its
 * getters and setters; expires_in is a primitive, so it reads 0 until set, while access_token and
 * loginUser read null.
 */
package com.evlatix.lchj.activity.util;

public class DataDTOX {

    private String access_token;
    private LoginUserDTO loginUser;
    private int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public LoginUserDTO getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUserDTO loginUser) {
        this.loginUser = loginUser;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
