/* Stand-in for the mPaaS map geocode model (the maker's): a reverse-geocode StreetNumber, its fields kept as set. */
package com.alipay.mobile.map.model.geocode;

public class StreetNumber {
    private Object street;

    public void setStreet(Object street) {
        this.street = street;
    }

    public Object getStreet() {
        return street;
    }

    private Object number;

    public void setNumber(Object number) {
        this.number = number;
    }

    public Object getNumber() {
        return number;
    }
}
