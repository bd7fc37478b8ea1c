/* Stand-in for the mPaaS LBS RPC (the maker's): the LBS reverse-geocode result. */
package com.alipay.mobilelbs.rpc.geo.resp;

public class ReGeocodePB {
    public String country;
    public String countryCode;
    public String province;
    public String provinceAdcode;
    public String provinceSimpleName;
    public String city;
    public String cityAdcode;
    public String citySimpleName;
    public String township;
    public Boolean chineseMainLand;
    public Boolean china;
}
