/* Stand-in for the mPaaS map geocode model (the maker's): a reverse-geocode Crossroad, its fields kept as set. */
package com.alipay.mobile.map.model.geocode;

public class Crossroad {
    private Object direction;

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public Object getDirection() {
        return direction;
    }

    private Object distance;

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public Object getDistance() {
        return distance;
    }

    private Object firstRoadId;

    public void setFirstRoadId(Object firstRoadId) {
        this.firstRoadId = firstRoadId;
    }

    public Object getFirstRoadId() {
        return firstRoadId;
    }

    private Object firstRoadName;

    public void setFirstRoadName(Object firstRoadName) {
        this.firstRoadName = firstRoadName;
    }

    public Object getFirstRoadName() {
        return firstRoadName;
    }

    private Object secondRoadId;

    public void setSecondRoadId(Object secondRoadId) {
        this.secondRoadId = secondRoadId;
    }

    public Object getSecondRoadId() {
        return secondRoadId;
    }

    private Object secondRoadName;

    public void setSecondRoadName(Object secondRoadName) {
        this.secondRoadName = secondRoadName;
    }

    public Object getSecondRoadName() {
        return secondRoadName;
    }
}
