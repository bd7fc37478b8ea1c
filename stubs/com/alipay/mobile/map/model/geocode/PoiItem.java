/* Stand-in for the mPaaS map geocode model (the maker's): a reverse-geocode PoiItem, its fields kept as set. */
package com.alipay.mobile.map.model.geocode;

public class PoiItem {
    private Object adName;

    public void setAdName(Object adName) {
        this.adName = adName;
    }

    public Object getAdName() {
        return adName;
    }

    private Object snippet;

    public void setSnippet(Object snippet) {
        this.snippet = snippet;
    }

    public Object getSnippet() {
        return snippet;
    }

    private Object direction;

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public Object getDirection() {
        return direction;
    }

    private Object title;

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getTitle() {
        return title;
    }
}
