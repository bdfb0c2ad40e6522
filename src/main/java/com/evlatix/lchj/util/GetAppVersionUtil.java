package com.evlatix.lchj.util;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of editionSel. msg is the update text shown in the version dialog; data.list holds the
 * latest version first.
 */
public class GetAppVersionUtil {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        @SerializedName("list")
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }
    }

    public static class ListDTO {

        /**
         * Version name such as "1.0.1"; its digits without the dots are compared with the app's
         * version code.
         */
        @SerializedName("version")
        private String version;
        /**
         * Full address of the update package.
         */
        @SerializedName("filePath")
        private String filePath;

        public String getVersion() {
            return version;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
