/* Stand-in for the mPaaS LBS RPC (the maker's): an LBS road. */
package com.alipay.mobilelbs.rpc.geo.resp;

public class RoadPB {
    public String direction;
    public String distance;
    public String id;
    public String latitude;
    public String longitude;
    public String name;
}
