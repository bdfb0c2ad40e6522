package com.evlatix.lchj.config;

/**
 * Result codes of the server's replies, and the keys a user-info edit is returned under.
 */
public class AppConfig {
    //请求成功
    public static final int SUCCESS = 200;
    //登录失效，需要重新登录
    public static final int LOGIN_OUT = 401;
    //未绑定拼多多
    public static final int LOGIN_NO_DUO_DUO = 403;
    //修改用户资料后返回的结果码
    public static final int SETUP_USER_INFO = 1001;

    public static final String NAME = "name";
    public static final String PHONE = "phone";
    public static final String ADRESS = "adress";
    public static final String OCCUPATION = "occupation";
    public static final String MAILBOX = "mailbox";
    public static final String SKILLS = "skills";
    public static final String WORK_EXPERIENCE = "work_experience";
}
