/* Stand-in for the mPaaS LBS RPC (the maker's): an LBS point of interest. */
package com.alipay.mobilelbs.rpc.geo.resp;

public class POIPB {
    public String address;
    public String bussinessname;
    public String direction;
    public String distance;
    public String id;
    public String latitude;
    public String longitude;
    public String name;
    public String tels;
    public String type;
}
