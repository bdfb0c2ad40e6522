/*
 * Gson-mapped shape of a response carrying a numeric code, a message and a data object. The outer
 * class holds code, msg and data; DataDTO holds the token, URL, flag and coupon fields plus a
 * user; UserData holds the user's account fields. Deserialization fills the tree top-down,
 * matching the JSON key named in each @SerializedName, while fields without one bind under their
 * Java names. Every field is a reference type, so any absent key leaves null, and callers must
 * check each level before reading deeper.
 */
package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

public class GetLoginUtil {

    /**
     * Boxed, so a missing or null "code" key reads as null rather than 0; comparing getCode() with
     * an int unboxes it and throws NullPointerException in that case.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    /**
     * Null when the response has no "data" object, so getData() must be null-checked before
     * reaching the token or the user.
     */
    @SerializedName("data")
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Gson fills this by reflection on the fields, so the JSON key names matter and the setters
     * are never called during parsing.
     */
    public static class DataDTO {

        /**
         * Maps the snake_case key onto a camelCase field; without this annotation the key would
         * not match and accessToken would stay null.
         */
        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("pdd_goods_url")
        private String pddGoodsUrl;
        /**
         * Integer rather than int, so an absent flag is null and stays distinguishable from 0.
         */
        @SerializedName("pdd_bind")
        private Integer pddBind;
        @SerializedName("is_sign")
        private Integer isSign;
        private String pdd_authority_url;
        private String sign_coupon;
        private UserData user;

        public String getPdd_authority_url() {
            return pdd_authority_url;
        }

        public void setPdd_authority_url(String pdd_authority_url) {
            this.pdd_authority_url = pdd_authority_url;
        }

        public String getSign_coupon() {
            return sign_coupon;
        }

        public void setSign_coupon(String sign_coupon) {
            this.sign_coupon = sign_coupon;
        }

        public UserData getUser() {
            return user;
        }

        public void setUser(UserData user) {
            this.user = user;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getPddGoodsUrl() {
            return pddGoodsUrl;
        }

        public void setPddGoodsUrl(String pddGoodsUrl) {
            this.pddGoodsUrl = pddGoodsUrl;
        }

        public Integer getPddBind() {
            return pddBind;
        }

        public void setPddBind(Integer pddBind) {
            this.pddBind = pddBind;
        }

        public Integer getIsSign() {
            return isSign;
        }

        public void setIsSign(Integer isSign) {
            this.isSign = isSign;
        }
    }

    /**
     * Declared beside DataDTO rather than inside it; the login user is reached through
     * DataDTO.getUser().
     */
    public static class UserData {

        /**
         * Ids are held as strings; a JSON number under these keys is read as its string form.
         */
        @SerializedName("loginId")
        private String loginId;
        @SerializedName("userId")
        private String userId;
        @SerializedName("username")
        private String username;
        /**
         * Typed as Object, so Gson picks the runtime type from the JSON: objects become maps,
         * arrays lists, numbers Double and strings String, and callers must check with instanceof
         * before casting.
         */
        @SerializedName("deptId")
        private Object deptId;
        @SerializedName("token")
        private Object token;
        @SerializedName("userType")
        private String userType;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("loginTime")
        private Object loginTime;
        @SerializedName("expireTime")
        private Object expireTime;
        @SerializedName("ipaddr")
        private Object ipaddr;
        @SerializedName("loginLocation")
        private Object loginLocation;
        @SerializedName("browser")
        private Object browser;
        @SerializedName("os")
        private Object os;
        @SerializedName("menuPermission")
        private Object menuPermission;
        @SerializedName("rolePermission")
        private Object rolePermission;

        @SerializedName("couponList")
        private Object couponList;
        @SerializedName("roles")
        private Object roles;
        @SerializedName("roleId")
        private Object roleId;
        /**
         * Kept as strings, so compare them with equals rather than as numbers.
         */
        @SerializedName("status")
        private String status;
        @SerializedName("delFlag")
        private String delFlag;
        @SerializedName("deptName")
        private Object deptName;
        /**
         * Null when the key is absent, so unboxing getIntegral() into an int throws
         * NullPointerException.
         */
        @SerializedName("integral")
        private Integer integral;
        /**
         * Three states: true, false, or null when absent; using getIsGsUser() directly in an if
         * throws on null.
         */
        @SerializedName("isGsUser")
        private Boolean isGsUser;

        public Integer getIntegral() {
            return integral;
        }

        public void setIntegral(Integer integral) {
            this.integral = integral;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public Object getDeptId() {
            return deptId;
        }

        public void setDeptId(Object deptId) {
            this.deptId = deptId;
        }

        public Object getDeptName() {
            return deptName;
        }

        public void setDeptName(Object deptName) {
            this.deptName = deptName;
        }

        public Object getToken() {
            return token;
        }

        public void setToken(Object token) {
            this.token = token;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Object getLoginTime() {
            return loginTime;
        }

        public void setLoginTime(Object loginTime) {
            this.loginTime = loginTime;
        }

        public Object getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Object expireTime) {
            this.expireTime = expireTime;
        }

        public Object getIpaddr() {
            return ipaddr;
        }

        public void setIpaddr(Object ipaddr) {
            this.ipaddr = ipaddr;
        }

        public Object getLoginLocation() {
            return loginLocation;
        }

        public void setLoginLocation(Object loginLocation) {
            this.loginLocation = loginLocation;
        }

        public Object getBrowser() {
            return browser;
        }

        public void setBrowser(Object browser) {
            this.browser = browser;
        }

        public Object getOs() {
            return os;
        }

        public void setOs(Object os) {
            this.os = os;
        }

        public Object getMenuPermission() {
            return menuPermission;
        }

        public void setMenuPermission(Object menuPermission) {
            this.menuPermission = menuPermission;
        }

        public Object getRolePermission() {
            return rolePermission;
        }

        public void setRolePermission(Object rolePermission) {
            this.rolePermission = rolePermission;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public Object getCouponList() {
            return couponList;
        }

        public void setCouponList(Object couponList) {
            this.couponList = couponList;
        }

        public Object getRoles() {
            return roles;
        }

        public void setRoles(Object roles) {
            this.roles = roles;
        }

        public Object getRoleId() {
            return roleId;
        }

        public void setRoleId(Object roleId) {
            this.roleId = roleId;
        }

        public Boolean getIsGsUser() {
            return isGsUser;
        }

        public void setIsGsUser(Boolean isGsUser) {
            this.isGsUser = isGsUser;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getLoginId() {
            return loginId;
        }

        public void setLoginId(String loginId) {
            this.loginId = loginId;
        }
    }
}
