/* Stand-in for the mPaaS LBS RPC (the maker's): an LBS road intersection. */
package com.alipay.mobilelbs.rpc.geo.resp;

public class RoadInterPB {
    public String direction;
    public String distance;
    public String firstId;
    public String firstName;
    public String latitude;
    public String longitude;
    public String secondId;
    public String secondName;
}
