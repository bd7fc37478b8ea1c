/* Stand-in for the mPaaS map geocode model (the maker's): a reverse-geocode RegeocodeRoad, its fields kept as set. */
package com.alipay.mobile.map.model.geocode;

public class RegeocodeRoad {
    private Object direction;

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public Object getDirection() {
        return direction;
    }
}
