package com.evlatix.lchj.activity.util;

/**
 * Body of saveUserAddress: id (only when editing; Gson skips the null of a new address), name,
 * phone, region and address.
 */
public class AddAddressData {

    private String id;
    private String name;
    private String phone;
    private String region;
    private String address;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
