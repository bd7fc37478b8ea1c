// Stands in for the mPaaS upgrade service's result (the maker's): status, version and download URLs.
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public Integer resultStatus;
    public String upgradeVersion = "";
    public String downloadURL = "";
    public String android64DownloadUrl;
}
