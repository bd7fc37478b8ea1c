// Stand-in for the DingTalk SDK's request base (the maker's).
package com.android.dingtalk.share.ddsharemodule.message;

public abstract class BaseReq {
    public int getSupportVersion() { return 1; }
}
