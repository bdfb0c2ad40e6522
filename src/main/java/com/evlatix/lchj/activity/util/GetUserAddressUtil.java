package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of queryUserAddress: data is a JSON array of addresses. data is null on a reply without
 * it, for example when the login has expired.
 */
public class GetUserAddressUtil {

    @SerializedName("data")
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("region")
        private String region;
        @SerializedName("address")
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegion() {
            return region;
        }

        public String getAddress() {
            return address;
        }
    }
}
