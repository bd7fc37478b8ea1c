// Stand-in for the DingTalk SDK's media message (the maker's).
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public interface IMediaObject {}

    public IMediaObject mMediaObject;
}
