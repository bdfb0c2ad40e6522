package com.evlatix.lchj.util;

/**
 * One banner page. img is the image address the banner adapter loads.
 */
public class DataBean {

    public String img;
    public String url;
    public String title;
    public int viewType;

    public DataBean(String img, String url, String title, int viewType) {
        this.img = img;
        this.url = url;
        this.title = title;
        this.viewType = viewType;
    }
}
