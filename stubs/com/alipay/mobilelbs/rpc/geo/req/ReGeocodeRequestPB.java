/* Stand-in for the mPaaS LBS RPC (the maker's): the LBS reverse-geocode request. */
package com.alipay.mobilelbs.rpc.geo.req;

public class ReGeocodeRequestPB {
    public Integer areaLevel;
    public Double latitude;
    public Double longitude;
}
