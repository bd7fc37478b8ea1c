// Stand-in for the DingTalk SDK's share request (the maker's).
package com.android.dingtalk.share.ddsharemodule.message;

public final class SendMessageToDD {
    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;
    }
}
