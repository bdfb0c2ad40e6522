/*
 * Holder for one saved address, with getter and setter pairs and no checks, so any field may be
 * null.
 */
package com.evlatix.lchj.activity.util;

/**
 * One row of the address list. id is the server's address id, sent back to removeUserAddress.
 */
public class AddressListData {

    private String id;
    private String name;
    private String phone;
    /**
     * region and address are stored separately, so showing a full address means joining them.
     */
    private String region;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
