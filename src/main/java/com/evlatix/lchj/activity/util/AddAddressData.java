package com.evlatix.lchj.activity.util;

/**
 * Body of saveUserAddress. Gson writes the three fields as name, phone and address.
 */
public class AddAddressData {

    private String name;
    private String phone;
    private String address;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
