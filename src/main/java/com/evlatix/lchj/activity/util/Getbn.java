/*
 * Response shape with public fields: int code, untyped msg, and a list of DataDTO entries.
 */
package com.evlatix.lchj.activity.util;

import java.util.List;

public class Getbn {

    public int code;
    public Object msg;
    public List<DataDTO> data;

    public static class DataDTO {
        public String version;
        public String filePath;
        public int timeNum;
        public int id;
    }
}
