package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of queryBanners: data is a JSON array of banners, each with its image address.
 */
public class GetBnanerDataUtil {

    @SerializedName("data")
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        @SerializedName("bannerUrl")
        private String bannerUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }
    }
}
