package com.evlatix.lchj.activity.util;

/**
 * One entry of the home menu. img is a drawable resource id.
 */
public class IndexMenuDataUtil {

    private int id;
    private int img;
    private String title;

    public void setId(int id) {
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
