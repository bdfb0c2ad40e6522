package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getInfo: the user, the coupons and whether the user has signed in today.
 */
public class GetUserInfoUtil {

    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * The user's coupons as JSON array text, parsed by the profile with JSONArray.
         */
        @SerializedName("coupon")
        private String coupon;
        /**
         * 1 when the user has signed in today, otherwise 0. Boxed, so a missing key stays null.
         */
        @SerializedName("isSign")
        private Integer isSign;
        @SerializedName("user")
        private UserDTO user;

        public String getCoupon() {
            return coupon;
        }

        public Integer getIsSign() {
            return isSign;
        }

        public UserDTO getUser() {
            return user;
        }
    }

    public static class UserDTO {

        @SerializedName("username")
        private String username;
        @SerializedName("nickName")
        private String nickName;
        @SerializedName("phone")
        private String phone;
        @SerializedName("avatar")
        private String avatar;
        /**
         * The code shown as the user's ID on the profile.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("integral")
        private Integer integral;

        public String getUsername() {
            return username;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCode() {
            return code;
        }

        public Integer getIntegral() {
            return integral;
        }
    }
}
