/*
 * Holds a category's id, display name and a highlight flag. The flag is false on a new object
 * until setSelectType(true) is called, so nothing is highlighted by default.
 */
package com.evlatix.lchj.activity.util;

/**
 * One category. selectType marks the highlighted one.
 */
public class ShopTypeNameData {

    private int id;
    private String typeName;
    private boolean selectType;

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isSelectType() {
        return selectType;
    }

    public void setSelectType(boolean selectType) {
        this.selectType = selectType;
    }
}
