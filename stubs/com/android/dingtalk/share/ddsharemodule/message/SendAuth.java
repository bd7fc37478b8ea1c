// Stand-in for the DingTalk SDK's auth request/response (the maker's); type 100 is auth.
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;

        public int getType() { return 100; }
    }
}
